/*
 * Callback that carries one string, addedSkill, to an openSkills handler.
 */
package com.norvitor.myconnectapp.interfaces;

public interface OpenSKills {
    void openSkills(String addedSkill);
}
