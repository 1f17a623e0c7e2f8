/*
 * Holds the Gson-converted reply of the recognition call; field names match the JSON keys,
 * error_code 0 means success, and data is itself a JSON string that ModeDiscern parses again.
 */
package com.zm.king.scan.network;

public class GetGoodsResponse{
    private int error_code;
    private String data;
    private String error_message;
    public void seterror_code(int error_code){
        this.error_code = error_code;
    }
    public int geterror_code(){
        return this.error_code;
    }
    public void setdata(String data){
        this.data = data;
    }
    public String getdata(){
        return this.data;
    }
    public void seterror_message(String error_message){
        this.error_message = error_message;
    }
    public String geterror_message(){
        return this.error_message;
    }
}
