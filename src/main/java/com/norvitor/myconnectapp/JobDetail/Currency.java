/*
 * A currency record holding a symbol, a name and a combined name-symbol label, each set only
 * through setters, plus a checked flag.
 */
package com.norvitor.myconnectapp.JobDetail;

public class Currency {
    private String currencySymbol;
    private String currencyName;
    private String currencyNameSymbol;
    /**
     * Package-private and false until changed, so code in this package can also read or flip it
     * directly.
     */
    boolean checked = false;

    public boolean getChecked() { return checked; }

    public String getCurrencyName() { return currencyName; }

    public String getCurrencyNameSymbol() { return currencyNameSymbol; }

    public String getCurrencySymbol() { return currencySymbol; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }

    public void setCurrencyNameSymbol(String currencyNameSymbol) {
        this.currencyNameSymbol = currencyNameSymbol;
    }

    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
}
