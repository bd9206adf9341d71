package com.garvofen.aquariumnote.tools;

/**
 * A product of the dosage tool, named through DosageDialog.
 */
public interface DosageListener {
    void setProductName(String name);
}
