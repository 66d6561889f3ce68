/*
 * Reads one level's JSON file from the internal assets into a MapArrayJsonReader and keeps it in a
 * static field for later reads. The static block tells the shared Json parser which model class to
 * build for each list. loadLevel must run before getMap, which returns null until then, and each
 * call replaces the map it stored before.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.ralvirio.sugarking.model.MainGameModel;

public class JsonLoader {


    private static MapArrayJsonReader map;
    private static   Json json= new Json();


    static {

        // Generic element types are erased at runtime, so without these calls the parser cannot
        // tell which class each list entry should become; each key must match a field name in
        // MapArrayJsonReader.
        json.setElementType(MapArrayJsonReader.class, "tpot",
                MainGameModel.Tea_pot_Model.class);
        json.setElementType(MapArrayJsonReader.class, "cups",
                MainGameModel.CupModel.class);
        json.setElementType(MapArrayJsonReader.class, "converter",
                MainGameModel.Converter_Model.class);
        json.setElementType(MapArrayJsonReader.class, "teleport",
                MainGameModel.Teleporter_Model.class);

        json.setElementType(MapArrayJsonReader.class, "fan",
                MainGameModel.Fan_Model.class);

        json.setElementType(MapArrayJsonReader.class, "max_suger",
                MainGameModel.Target.class);


    }


    public static void loadLevel(int levelnumber) {

        // For example, level 3 resolves to the internal file "level_json/3.json".
        FileHandle handle = Gdx.files.internal("level_json/" + levelnumber + ".json");

        map= json.fromJson(MapArrayJsonReader.class, handle);



    }
    public static MapArrayJsonReader getMap() {
        return map;
    }






}
