/*
 * Builds request URLs from an employee number and passes each one to a single
 * WageGetObjectJSONData that shares the inherited net resource. Each query method first builds its
 * URL and then calls the matching loader method, so any JSONValidatorException passes straight to
 * the caller.
 */
package com.dalritro.incu.wage;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.wage.bean.PersionPayInfo;
import com.dalritro.incu.wage.bean.SubsideInfo;

import java.util.List;

public class WageNetProccessor extends AbsNetProccessor {
  
  private WageGetObjectJSONData wageGetObjectJSONData;
  
  public WageNetProccessor() {
    wageGetObjectJSONData = new WageGetObjectJSONData(net);
  }
  
  public String buildQueryMaxMonthUrl(String gh) {
    // The value is concatenated into the query as given. This query names the parameter gh, while
    // the other two queries name it ryh.
    return super.buildFullUrl("/iChangDa/commonsAction/queryPersionPayMaxMonth.json?gh=" + gh);
  }
  
  /**
   * Adds xcrq as a second parameter after ryh. The response must hold both "overview" and "detail"
   * arrays.
   */
  public String buildQueryListViewDataUrl(String gh, String xcrq) {
    return super.buildFullUrl("/iChangDa/commonsAction/getPersionPayDetail.json?ryh=" + gh + "&xcrq=" + xcrq);
  }
  

  public String buildQueryPersionSubSideUrl(String gh) {
    return super.buildFullUrl("/iChangDa/commonsAction/getTeaWorkerSubsidyInfo.json?ryh=" + gh);
  }

  public String getMaxWageMonth(String gh) throws JSONValidatorException {
    String url = this.buildQueryMaxMonthUrl(gh);
    return wageGetObjectJSONData.getObjectJsonData(url);
  }
  
  public List<SubsideInfo> querySubsideData(String gh) throws JSONValidatorException {
    String url = this.buildQueryPersionSubSideUrl(gh);
    return wageGetObjectJSONData.getSubData(url);
  }

  public PersionPayInfo getWageDataByOneYearMonth(String gh,String xcrq) throws JSONValidatorException {
    String url = this.buildQueryListViewDataUrl(gh,xcrq);
    return wageGetObjectJSONData.getData(url);
  }


}
