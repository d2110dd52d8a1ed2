/*
 * Carries the result of one network call: an internal error code, the HTTP response code, the body
 * bytes, connection headers, statistics and, optionally, an MtopResponse. getErrorCode and
 * isSuccess combine these fields, and an attached MtopResponse decides success on its own.
 */
package com.youku.network;

import anetwork.channel.statist.StatisticData;

import com.youku.network.config.ErrorCodeChecker;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class NetworkResponse {
   private int ykErrorCode = 0;
   private String errorMsg;
   private Throwable error;
   /**
    * Starts at -1, so a response whose code was never set fails the responseCode > 0 test in
    * isSuccess.
    */
   private int responseCode = -1;
   private String desc;
   private byte[] bytedata;
   private Map<String, List<String>> connHeaders;
   private StatisticData statisticData;
   private MtopResponse mtopResponse;

   public static NetworkResponse create() {
      return new NetworkResponse();
   }

   // a negative internal error code takes precedence over the HTTP response code
   public int getErrorCode() {
      // For example, ykErrorCode -3 with responseCode 200 returns -3, while ykErrorCode 0 with 200
      // returns 200.
      return this.ykErrorCode < 0?this.ykErrorCode:this.responseCode;
   }

   public boolean hasMtopResponse() {
      return this.mtopResponse != null;
   }

   public void setYkErrorCode(int ykErrorCode) {
      this.ykErrorCode = ykErrorCode;
   }

   public int getResponseCode() {
      return this.responseCode;
   }

   public void setResponseCode(int code) {
      this.responseCode = code;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public byte[] getBytedata() {
      return this.bytedata;
   }

   public void setBytedata(byte[] bytedata) {
      this.bytedata = bytedata;
   }

   public Map<String, List<String>> getConnHeaders() {
      return this.connHeaders;
   }

   public void setConnHeaders(Map<String, List<String>> connHeaders) {
      this.connHeaders = connHeaders;
   }

   public void setError(Throwable error) {
      this.error = error;
   }

   public StatisticData getStatisticData() {
      return this.statisticData;
   }

   public void setStatisticData(StatisticData statisticData) {
      this.statisticData = statisticData;
   }

   public boolean isSuccess() {
      // Without an MtopResponse, success needs ErrorCodeChecker to accept ykErrorCode and needs a
      // positive responseCode. For example, ykErrorCode 0 with the default responseCode of -1 is
      // not a success.
      return this.hasMtopResponse()?this.mtopResponse.isApiSuccess():!ErrorCodeChecker.isError(this.ykErrorCode) && this.responseCode > 0;
   }

   public MtopResponse getMtopResponse() {
      return this.mtopResponse;
   }

   public void setMtopResponse(MtopResponse mtopResponse) {
      this.mtopResponse = mtopResponse;
   }

   @Override
   public String toString() {
      // The body bytes are turned into text with the platform default charset, and a null array
      // prints as "Null".
      return "YKResponse{ykErrorCode=" + this.ykErrorCode + ", ykErrorMsg=\'" + this.errorMsg + '\'' + ", error=" + this.error + ", responseCode=" + this.responseCode + ", desc=\'" + this.desc + '\'' + ", bytedata=" + (this.bytedata == null?"Null":new String(this.bytedata)) + ", connHeadFields=" + this.connHeaders + ", statisticData=" + this.statisticData + '}';
   }
}
