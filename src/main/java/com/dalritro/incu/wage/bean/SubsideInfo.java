/*
 * Holds one subsidy entry. The loader fills mc from srmc, je from btsqje parsed as a Float, and
 * date from btffrq unchanged.
 */
package com.dalritro.incu.wage.bean;

public class SubsideInfo {

  private String mc;
  private Float je;
  private String date;

  public String getMc() {
    return mc;
  }

  public void setMc(String mc) {
    this.mc = mc;
  }

  public Float getJe() {
    return je;
  }

  public void setJe(Float je) {
    this.je = je;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }



}
