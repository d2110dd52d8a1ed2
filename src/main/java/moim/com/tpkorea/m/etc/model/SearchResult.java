/*
 * Holds one search hit, built either from a place ID and description through the two-argument
 * constructor or field by field through setters. Category names, coordinates and address variants
 * are plain strings. Place ID, description, lat/lon and sub-location are kept as CharSequence and
 * turned into String when read. getLatLon and getSubLocation return an empty string for null or
 * empty values, while getPlaceID, getDescription and toString call toString directly and so need
 * their values present.
 */
package moim.com.tpkorea.m.etc.model;

import android.text.TextUtils;

public class SearchResult {
    String view_opt;
    String c_xcode, c_ycode;
    String categoryM_name, categoryS_name, categoryL_name;
    String address;
    String oldAddress;
    String newAddress;
    int seq;
    CharSequence placeID;
    CharSequence description;
    CharSequence latlon;
    CharSequence subLocation;

    /**
     * Leaves every field null and seq 0. No setter fills placeID or description, so getPlaceID,
     * getDescription and toString on such an instance need those fields assigned directly first.
     */
    public SearchResult(){

    }

    public SearchResult(CharSequence placeId, CharSequence description){
        this.placeID = placeId;
        this.description = description;

    }

    public void setSeq(int seq){
        this.seq = seq;
    }

    public int getSeq(){
        return seq;
    }

    public void setCategoryMName(String category_name){
        this.categoryM_name = category_name;
    }

    public String getCategoryMName(){
        return this.categoryM_name;
    }

    public void setCategorySName(String category_name){
        this.categoryS_name = category_name;
    }

    public String getCategorySName(){
        return this.categoryS_name;
    }

    public void setCategoryLName(String category_name){
        this.categoryL_name = category_name;
    }

    public String getCategoryLName(){
        return this.categoryL_name;
    }

    public void setViewOpt(String view_opt){
        this.view_opt = view_opt;
    }

    public String getViewOpt(){
        return view_opt;
    }

    public void setCXcode(String c_xcode){
        this.c_xcode = c_xcode;
    }

    public String getCXcode(){
        return this.c_xcode;
    }

    public void setCYcode(String c_ycode){
        this.c_ycode = c_ycode;
    }

    public String getCYcode(){
        return this.c_ycode;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getAddress(){
        return this.address;
    }

    /**
     * Calls toString on placeID, so a null placeID throws NullPointerException.
     */
    public String getPlaceID() {
        return placeID.toString();
    }

    public String getDescription() {
        return description.toString();
    }

    public void setLatLon(CharSequence latlon){
        this.latlon = latlon;
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so an unset lat/lon yields "" rather than
     * the text "null".
     */
    public String getLatLon(){
        return TextUtils.isEmpty(latlon) ? "" : String.valueOf(latlon);
    }

    public void setSubLocation(CharSequence subLocation){
        this.subLocation = subLocation;
    }

    public String getSubLocation(){
        return TextUtils.isEmpty(subLocation)  ? "" : String.valueOf(subLocation);
    }

    /**
     * Returns the description alone, so anything that renders this object through toString shows
     * only that text.
     */
    @Override
    public String toString() {
        return description.toString();
    }

    /**
     * oldAddress, newAddress and address are three separate fields, and setting one never changes
     * the others.
     */
    public String getOldAddress() {
        return oldAddress;
    }

    public void setOldAddress(String oldAddress) {
        this.oldAddress = oldAddress;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }
}
