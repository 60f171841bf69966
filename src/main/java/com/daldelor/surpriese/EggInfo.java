/*
 * Serializable holder of an egg's level, name and nullable array position.
 */
package com.daldelor.surpriese;

import java.io.Serializable;

public class EggInfo implements Serializable {


    public int eggLevel;
    public String eggName;
    public Integer posInArray;
}
