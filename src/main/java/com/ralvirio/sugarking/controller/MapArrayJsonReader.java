/*
 * Holds one parsed level, with one public list per JSON key of the same name. JsonLoader sets the
 * element classes, and a key absent from the file leaves its list null.
 */
package com.ralvirio.sugarking.controller;

import com.ralvirio.sugarking.model.MainGameModel;

import java.util.ArrayList;

public class MapArrayJsonReader {

    public ArrayList<MainGameModel.Tea_pot_Model> tpot;
    public ArrayList<MainGameModel.CupModel> cups;
    public ArrayList<MainGameModel.Converter_Model> converter;
    public ArrayList<MainGameModel.Teleporter_Model> teleport;
    public ArrayList<MainGameModel.Fan_Model> fan;
    public ArrayList<MainGameModel.Target> max_suger;


}
