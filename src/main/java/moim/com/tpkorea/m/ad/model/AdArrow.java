/*
 * Serializable bean that holds one ad's codes, cost values, platform links, banner images, titles,
 * event and video URLs, give state and dates, display and click flags, and popup details. Nearly
 * every member is a plain getter or setter over its field. addBanner is the only member with
 * logic: it builds the banner list on first use. Every field is a String, int, boolean or
 * ArrayList of String, so a whole instance can go through Java serialization.
 */
package moim.com.tpkorea.m.ad.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared. Every String field starts null, giveState starts at 0 and the flags
 * start false until a setter runs.
 */
public class AdArrow implements Serializable
{
	private String accountCode;
	private String adCode;
	private String targetCode;
	private String adType;
	/**
	 * Both costs are kept as text. Nothing here parses them into numbers, so any numeric check is
	 * left to the caller.
	 */
	private String cpcCost;
	private String cpaCost;
	private String rangeType;
	private String adAndroid;
	private String adIOS;
	private String adStoreBanner;
	private String adTotalBanner;
	private String adDetailBanner;
	private String adTitle;
	private String adSubTitle;
	private String adCostType;
	private String adEvent;
	private String adEventUrl;
	private String adInformType;
	private String adVodUrl;
	private String adAppPackage;
	private String title;
	/**
	 * Read and written through getImagUrl and setImagUrl, which keep this spelling.
	 */
	private String imagUrl;
	private String iconUrl;
	private String imageOffUrl;
	private String contentsUrl;
	private String recCode;
	private String isPang;
	private String adDetailTitle;
	private String adHomepageUrl;
	/**
	 * Stays null until addBanner first runs; there is no setter for it.
	 */
	private ArrayList<String> bannerList;
	/**
	 * Plain int; its setter does no range check.
	 */
	private int giveState;
	private String giveDate;
	private String regDate;
	/**
	 * These four flags start explicitly false. Their setters overwrite them and have no other side
	 * effect.
	 */
	private boolean show = false;
	private boolean click = false;
	private boolean ad = false;
	private boolean get = false;
	/**
	 * The three popup fields are separate strings; setting one leaves the others unchanged.
	 */
	private String popupTitle;
	private String popupUrl;
	private String popupIcon;

	public String getImagUrl()
	{
		return imagUrl;
	}

	public void setImagUrl(String imagUrl)
	{
		this.imagUrl = imagUrl;
	}

	public String getIsPang()
	{
		return isPang;
	}

	public void setIsPang(String isPang)
	{
		this.isPang = isPang;
	}

	public String getImageOffUrl()
	{
		return imageOffUrl;
	}

	public void setImageOffUrl(String imageOffUrl)
	{
		this.imageOffUrl = imageOffUrl;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public String getContentsUrl()
	{
		return contentsUrl;
	}

	public void setContentsUrl(String contentsUrl)
	{
		this.contentsUrl = contentsUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAccountCode()
	{
		return accountCode;
	}

	public void setAccountCode(String accountCode)
	{
		this.accountCode = accountCode;
	}

	public String getAdCode()
	{
		return adCode;
	}

	public void setAdCode(String adCode)
	{
		this.adCode = adCode;
	}

	public String getTargetCode()
	{
		return targetCode;
	}

	public void setTargetCode(String targetCode)
	{
		this.targetCode = targetCode;
	}

	public String getAdType()
	{
		return adType;
	}

	public void setAdType(String adType)
	{
		this.adType = adType;
	}

	public String getCpcCost()
	{
		return cpcCost;
	}

	public void setCpcCost(String cpcCost)
	{
		this.cpcCost = cpcCost;
	}

	public String getCpaCost()
	{
		return cpaCost;
	}

	public void setCpaCost(String cpaCost)
	{
		this.cpaCost = cpaCost;
	}

	public String getRangeType()
	{
		return rangeType;
	}

	public void setRangeType(String rangeType)
	{
		this.rangeType = rangeType;
	}

	public String getAdAndroid()
	{
		return adAndroid;
	}

	public void setAdAndroid(String adAndroid)
	{
		this.adAndroid = adAndroid;
	}

	public String getAdIOS()
	{
		return adIOS;
	}

	public void setAdIOS(String adIOS)
	{
		this.adIOS = adIOS;
	}

	public String getAdStoreBanner()
	{
		return adStoreBanner;
	}

	public void setAdStoreBanner(String adStoreBanner)
	{
		this.adStoreBanner = adStoreBanner;
	}

	public String getAdTotalBanner()
	{
		return adTotalBanner;
	}

	public void setAdTotalBanner(String adTotalBanner)
	{
		this.adTotalBanner = adTotalBanner;
	}

	public String getAdDetailBanner()
	{
		return adDetailBanner;
	}

	public void setAdDetailBanner(String adDetailBanner)
	{
		this.adDetailBanner = adDetailBanner;
	}

	public String getAdTitle()
	{
		return adTitle;
	}

	public void setAdTitle(String adTitle)
	{
		this.adTitle = adTitle;
	}

	public String getAdSubTitle()
	{
		return adSubTitle;
	}

	public void setAdSubTitle(String adSubTitle)
	{
		this.adSubTitle = adSubTitle;
	}

	public String getAdCostType()
	{
		return adCostType;
	}

	public void setAdCostType(String adCostType)
	{
		this.adCostType = adCostType;
	}

	public String getAdEvent()
	{
		return adEvent;
	}

	public void setAdEvent(String adEvent)
	{
		this.adEvent = adEvent;
	}

	public String getAdEventUrl()
	{
		return adEventUrl;
	}

	public void setAdEventUrl(String adEventUrl)
	{
		this.adEventUrl = adEventUrl;
	}

	public String getAdInformType()
	{
		return adInformType;
	}

	public void setAdInformType(String adInformType)
	{
		this.adInformType = adInformType;
	}

	public String getAdVodUrl()
	{
		return adVodUrl;
	}

	public void setAdVodUrl(String adVodUrl)
	{
		this.adVodUrl = adVodUrl;
	}

	public String getAdAppPackage()
	{
		return adAppPackage;
	}

	public void setAdAppPackage(String adAppPackage)
	{
		this.adAppPackage = adAppPackage;
	}

	/**
	 * This getter and the other boolean getters return only the stored flag. None of them derives
	 * its value from the URL or code fields.
	 */
	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isClick()
	{
		return click;
	}

	public void setClick(boolean click)
	{
		this.click = click;
	}

	public boolean isAd()
	{
		return ad;
	}

	public void setAd(boolean ad)
	{
		this.ad = ad;
	}

    public String getRecCode()
    {
        return recCode;
    }

    public void setRecCode(String recCode)
    {
        this.recCode = recCode;
    }

    public String getAdDetailTitle()
	{
		return adDetailTitle;
	}

	public void setAdDetailTitle(String adDetailTitle)
	{
		this.adDetailTitle = adDetailTitle;
	}

	public String getAdHomepageUrl()
	{
		return adHomepageUrl;
	}

	public void setAdHomepageUrl(String adHomepageUrl)
	{
		this.adHomepageUrl = adHomepageUrl;
	}

	/**
	 * Returns the live list itself, or null before any addBanner call. Callers must check for
	 * null, and any change they make shows up in this object.
	 */
	public ArrayList<String> getBannerList() {
		return bannerList;
	}

	/**
	 * Creates the list on the first call, then appends. Duplicates and null values are added as
	 * given, and order follows call order: calls with a then b give [a, b].
	 */
	public void addBanner(String imgBanner) {
		if (this.bannerList == null) {
			this.bannerList = new ArrayList<String>();
		}
		this.bannerList.add(imgBanner);
	}

	/**
	 * giveState and the two date strings are set separately. Nothing ties giveDate to giveState or
	 * checks the format of either date.
	 */
	public int getGiveState()
	{
		return giveState;
	}

	public void setGiveState(int giveState)
	{
		this.giveState = giveState;
	}

	public String getGiveDate()
	{
		return giveDate;
	}

	public void setGiveDate(String giveDate)
	{
		this.giveDate = giveDate;
	}

	public String getRegDate()
	{
		return regDate;
	}

	public void setRegDate(String regDate)
	{
		this.regDate = regDate;
	}

	public boolean isGet()
	{
		return get;
	}

	public void setGet(boolean get)
	{
		this.get = get;
	}

    public String getPopupTitle()
    {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle)
    {
        this.popupTitle = popupTitle;
    }

    public String getPopupUrl()
    {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl)
    {
        this.popupUrl = popupUrl;
    }

    public String getPopupIcon()
    {
        return popupIcon;
    }

    public void setPopupIcon(String popupIcon)
    {
        this.popupIcon = popupIcon;
    }
}
