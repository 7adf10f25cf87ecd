/*
 * Describes one specification: its ID, its name and the list of SpecValueInfo entries that can be
 * chosen for it. The value list is stored by reference and starts null. toString prints all three
 * fields and calls toString on each list element.
 */
package com.calvora.onlineshopkeeper.model.user.goods.spec;

import java.util.List;

/**
 * Description:规格属性
 */

public class SpecInfo {
    private String specificationID;//规格ID

    private String specificationName;//规格名称

    private List<SpecValueInfo> speValueList;

    public List<SpecValueInfo> getSpeValueList() {
        return speValueList;
    }

    public String getSpecificationID() {
        return specificationID;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpeValueList(List<SpecValueInfo> speValueList) {
        this.speValueList = speValueList;
    }

    public void setSpecificationID(String specificationID) {
        this.specificationID = specificationID;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field or null list into the text "null" rather than
        // throwing. So toString is usable on a partly filled object.
        return "SpecInfo{" +
                "specificationID='" + specificationID + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", speValueList=" + speValueList +
                '}';
    }
}
