package com.zm.king.scan.network;

/**
 * The ordinals are used as scanType indexes and tab positions, so reordering or inserting shifts
 * both.
 */
public class Constant {

    /**
     * The recognition types, in the order of the camera screen's scanType extra and of its type
     * tabs.
     */
    public enum AiType {
        advanced_general, general_basic, plant, car, dish, ingredient, animal
    }
}
