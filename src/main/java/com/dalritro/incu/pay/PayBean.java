/*
 * A plain holder pairing a department number with its name, using getNumber/setNumber and
 * getName/setName.
 */
package com.dalritro.incu.pay;

public class PayBean {

    private String departmentsNumber;

    public String getNumber() {
        return this.departmentsNumber;
    }

    public void setNumber(String number) {
        this.departmentsNumber = number;
    }

    private String departmentsName;

    public String getName() {
        return this.departmentsName;
    }

    public void setName(String name) {
        this.departmentsName = name;
    }
}
