/*
 * Holds one selectable value of a specification: its ID, its display name and a select marker, all
 * as Strings.
 */
package com.calvora.onlineshopkeeper.model.user.goods.spec;

public class SpecValueInfo {
    private String specificationValueID;

    private String specificationValueName;

    /**
     * select is free text with no fixed set of values in this class. It is left out of toString,
     * so two values that differ only in select print identically.
     */
    private String select;

    public String getSelect() {
        return select;
    }

    public String getSpecificationValueID() {
        return specificationValueID;
    }

    public String getSpecificationValueName() {
        return specificationValueName;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setSpecificationValueID(String specificationValueID) {
        this.specificationValueID = specificationValueID;
    }

    public void setSpecificationValueName(String specificationValueName) {
        this.specificationValueName = specificationValueName;
    }

    @Override
    public String toString() {
        // The printed form holds only the ID and the name. For example, ID "3" and name "Red"
        // print as SpecValueInfo{specificationValueID='3', specificationValueName='Red'}.
        return "SpecValueInfo{" +
                "specificationValueID='" + specificationValueID + '\'' +
                ", specificationValueName='" + specificationValueName + '\'' +
                '}';
    }
}
