/*
 * Plain data holders that libGDX Json fills from level files, one for each list in
 * MapArrayJsonReader, so the public field names must match the JSON keys. The no-argument
 * constructors let the parser create each instance before it sets the fields.
 */
package com.ralvirio.sugarking.model;

public class MainGameModel {

    public static class Tea_pot_Model {
        public float x_pos;
        public float y_pos;

        public Tea_pot_Model() {
            super();
        }

        public Tea_pot_Model(float x_pos, float y_pos) {
            super();
            this.x_pos = x_pos;
            this.y_pos = y_pos;
        }

    }

    public static class CupModel {

        public float x_pos;
        public float y_pos;
        /**
         * color is an index into SugerColour ordinals, and limit becomes the Cup's starting
         * capacity.
         */
        public int color;
        public int limit;

        public CupModel() {
            super();
        }

        public CupModel(float x_pos, float y_pos, int color, int limit) {
            super();
            this.x_pos = x_pos;
            this.y_pos = y_pos;
            this.color = color;
            this.limit = limit;
        }
    }
    public static class Converter_Model {
        public float x_pos;
        public float y_pos;
        /**
         * An index into SugerColour ordinals, which picks the body tag and the image.
         */
        public int color;

        public Converter_Model() {
            super();
        }

        public Converter_Model(float x_pos, float y_pos, int color) {
            super();
            this.x_pos = x_pos;
            this.y_pos = y_pos;
            this.color = color;

        }
    }

    public static class Teleporter_Model {

        /**
         * The two endpoints are passed to Teleporter in this order.
         */
        public float x_pos1;
        public float y_pos1;
        public float x_pos2;
        public float y_pos2;

        public Teleporter_Model() {
            super();
        }

        public Teleporter_Model(float x_pos, float y_pos, float x_pos2, float y_pos2) {
            super();
            this.x_pos1 = x_pos;
            this.y_pos1 = y_pos;
            this.x_pos2 = x_pos2;
            this.y_pos2 = y_pos2;
        }
    }
    public static class Fan_Model {

        public float x_pos;
        public float y_pos;
        /**
         * The sign picks the side the fan blows toward, and the first fan's sign also sets the
         * animation direction.
         */
        public float x_vel;
        public  float y_vel;


        public Fan_Model() {
            super();
        }

        public Fan_Model(float x_pos, float y_pos, float x_vel, float y_vel) {
            super();
            this.x_pos = x_pos;
            this.y_pos = y_pos;
            this.x_vel = x_vel;
            this.y_vel = y_vel;
        }
    }
    public static class Target {

        /**
         * LevelLoader reads only the first Target in the list and passes this value to
         * world.setMaximum_suger.
         */
        public int max_suger;

        public Target() {
            super();
        }

        public Target(int s) {
            super();
            this.max_suger = s;
        }
    }



}
