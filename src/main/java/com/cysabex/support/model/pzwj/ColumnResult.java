/*
 * Holds one column's comparison: the import value, plus, for rows that exist in both trees, the
 * current value and a change flag. The one-argument constructor leaves the current value null and
 * the flag false; it is used for unchanged columns and new rows.
 */
package com.cysabex.support.model.pzwj;

/**
 * 字段比较详情
 */
class ColumnResult{
    //字段
    private String importValue;
    private String currentValue;
    private boolean isChange;
    public ColumnResult(String importValue){
        this.importValue = importValue;
    }
    public ColumnResult(String importValue,String currentValue, boolean isChange) {
        this.importValue = importValue;
        this.currentValue = currentValue;
        this.isChange = isChange;
    }

    public String getImportValue() {
        return importValue;
    }

    public void setImportValue(String importValue) {
        this.importValue = importValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
