package com.garvofen.aquariumnote.tools;

public interface DosageListener {
    void setProductName(String name);
}
