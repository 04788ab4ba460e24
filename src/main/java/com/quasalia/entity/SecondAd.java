/*
 * Serializable leaf advertisement item with an id, a name, image and redirect URLs, a second image
 * URL, a size and several int flags. equals compares nine fields, while hashCode uses eight of
 * them and leaves SImageUrl out, which still makes equal objects hash alike. WeakeUpTaobao and
 * WeakUpType are in neither method, so two ads that differ only in those two fields count as
 * equal.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class SecondAd implements Serializable {
	
	private static final long serialVersionUID = -8932652415140168882L;
	private int Id;
	private String AdName;
	private int VerifyLogin;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	private String RedirectUrl;
	public int getVerifyLogin() {
		return VerifyLogin;
	}
	public void setVerifyLogin(int verifyLogin) {
		VerifyLogin = verifyLogin;
	}
	public String getRedirectUrl() {
		return RedirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		RedirectUrl = redirectUrl;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	private String ImageUrl;
	public String getAdName() {
		return AdName;
	}
	public void setAdName(String adName) {
		AdName = adName;
	}
	public int getWidth() {
		return Width;
	}
	public void setWidth(int width) {
		Width = width;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	/**
	 * Unlike in FirstAd, width and height here are ints and default to 0 when never set.
	 */
	private int Width;
	private int Height;
	private int WeakeUpTaobao;
	
	private int WeakUpType;



	private int AdvanceNotice;
	
	public int getAdvanceNotice() {
		return AdvanceNotice;
	}
	public void setAdvanceNotice(int advanceNotice) {
		AdvanceNotice = advanceNotice;
	}

	private String SImageUrl;

	public String getSImageUrl() {
		return SImageUrl;
	}
	public void setSImageUrl(String sImageUrl) {
		SImageUrl = sImageUrl;
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        SecondAd secondAd = (SecondAd) object;

        // The int fields are compared before the strings. getAdvanceNotice returns the same field,
        // so that line acts like a direct read.
        if (Id != secondAd.Id) return false;
        if (VerifyLogin != secondAd.VerifyLogin) return false;
        if (Width != secondAd.Width) return false;
        if (Height != secondAd.Height) return false;
        if (AdvanceNotice != secondAd.getAdvanceNotice()) return false;
        if (AdName != null ? !AdName.equals(secondAd.AdName) : secondAd.AdName != null)
        	return false;
        if (ImageUrl != null ? !ImageUrl.equals(secondAd
				.ImageUrl) : secondAd.ImageUrl != null)
        	return false;
        // SImageUrl takes part in equality but not in hashCode.
        if (SImageUrl != null ? !SImageUrl.equals(secondAd
                .SImageUrl) : secondAd.SImageUrl != null)
            return false;

        return RedirectUrl != null ? RedirectUrl.equals(secondAd.RedirectUrl) : secondAd
				.RedirectUrl == null;
    
	}
	
	public int getWeakeUpTaobao() {
		return WeakeUpTaobao;
	}
	public void setWeakeUpTaobao(int weakeUpTaobao) {
		WeakeUpTaobao = weakeUpTaobao;
	}
	public int getWeakUpType() {
		return WeakUpType;
	}

	public void setWeakUpType(int weakUpType) {
		WeakUpType = weakUpType;
	}

	@Override
	public int hashCode() {
		// For example, Id 1 with every other field null or 0 gives 31 to the 7th power,
		// 27512614111, which wraps in int arithmetic to 1742810335.
		int result = Id;
        result = 31 * result + (AdName != null ? AdName.hashCode() : 0);
        result = 31 * result + (ImageUrl != null ? ImageUrl.hashCode() : 0);
        result = 31 * result + (RedirectUrl != null ? RedirectUrl.hashCode() : 0);
        result = 31 * result + VerifyLogin;
        result = 31 * result + Width;
        result = 31 * result + Height;
        result = 31 * result + AdvanceNotice;
        return result;
	}
	
}
