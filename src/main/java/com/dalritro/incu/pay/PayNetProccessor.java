package com.dalritro.incu.pay;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;

import org.json.JSONArray;

public class PayNetProccessor extends AbsNetProccessor {

    private PayGetJSONData loader = null;

    public PayNetProccessor() {
        // The inherited net field is already set here, since the superclass constructor runs
        // before this body.
        loader = new PayGetJSONData(net);
    }

    public JSONArray getListData(String ryh) throws JSONValidatorException {
        String url = buildUrl(ryh);
        return loader.getJSONArray(url);
    }

    private String buildUrl(String ryh) {
        // The person id is appended to the query as given, with no encoding, before the full URL
        // is built.
        return super.buildFullUrl("/iChangDa/commonsAction/getProNumFromUnitBaseInfo.json?ryh=" + ryh);
    }

}
