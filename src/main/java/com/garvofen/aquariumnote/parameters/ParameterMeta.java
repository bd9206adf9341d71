package com.garvofen.aquariumnote.parameters;

/**
 * One of the twelve user parameters (meta_parameter rows 1 to 12, for the user1 to user12
 * columns). The symbol is kept in the name column.
 */
public class ParameterMeta {
    private long id;
    private String symbol;
    private String unit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
