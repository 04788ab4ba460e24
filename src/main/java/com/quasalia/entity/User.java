/*
 * Persisted profile of a user. ORMLite maps every @DatabaseField member to a column named after
 * the field, and the class can also be Java-serialized. defaultId is the table's generated key and
 * is separate from the long id stored beside it. Five fields have no annotation, so they survive
 * Java serialization but are never written to or read from the database.
 */
package com.quasalia.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class User implements Serializable {
    
	/**
	 * Keeps the serialized stream identity stable when compatible fields are added; it has no
	 * bearing on the ORMLite table.
	 */
	private static final long serialVersionUID = -1434174683537559382L;
	
	//自增的内部Id
	@DatabaseField(generatedId = true)
    private int defaultId;
    /**
     * A plain column, not the table key; it stays 0 until set.
     */
    @DatabaseField
    private long id;
    @DatabaseField
    private String Icon;
    @DatabaseField
    private String UserName;
    @DatabaseField
    private String PhoneNo;
    @DatabaseField
    private String RelateQQ;
    @DatabaseField
    private String RelateTaobao;
    @DatabaseField
    private String RelateSina;
    @DatabaseField
    private String RelateWeixin;
    @DatabaseField
    private double FanFbiOfTaobao;
    @DatabaseField
    private double FanCashOfMall;
    @DatabaseField
    private double SavedMountCount;
    @DatabaseField
    private int FanCreditsOfMall;
    @DatabaseField
    private int UnReadMsg;
    @DatabaseField
    private int NameCanUpdate;
    @DatabaseField
    private String UserNick;
    /**
     * Stored as serialized bytes in one column, so ShippingAddress must implement Serializable,
     * and changes to its class affect reading older rows.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ShippingAddress ShippingAddress;
    /**
     * UserId is a String kept apart from the long id above; both are persisted.
     */
    @DatabaseField
    private String UserId;
    @DatabaseField
    private String token;
    @DatabaseField
    private String IsSigned;
    /**
     * ORMLite takes each column name from the field name as written, so renaming any annotated
     * field, such as this lower-camel one, points it at a different column than existing tables
     * have.
     */
    @DatabaseField
    private int newOrdersCount;
    public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public String getMaintenanceUrl() {
		return maintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		this.maintenanceUrl = maintenanceUrl;
	}

	private String maintenanceStatus;
    private String maintenanceUrl;

	public int getNewOrdersCount() {
		return newOrdersCount;
	}

	public void setNewOrdersCount(int newOrdersCount) {
		this.newOrdersCount = newOrdersCount;
	}

	public String getIsSigned() {
		return IsSigned;
	}

	public void setIsSigned(String isSigned) {
		IsSigned = isSigned;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		SuccessionNum = successionNum;
	}

	/**
	 * Annotated here even though its accessors come first; where a field sits in the class does
	 * not change its column.
	 */
	@DatabaseField
    private int SuccessionNum;
    
    
    public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getSavedMountCount() {
		return SavedMountCount;
	}

	public void setSavedMountCount(double savedMountCount) {
		SavedMountCount = savedMountCount;
	}

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {

        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getIcon() {
        return Icon;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to reach the field; without
     * it the value would be assigned to the parameter itself.
     */
    public void setIcon(String Icon) {
        this.Icon=Icon;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName=UserName;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo=PhoneNo;
    }

    public String getRelateQQ() {
        return RelateQQ;
    }

    public void setRelateQQ(String RelateQQ) {
        this.RelateQQ=RelateQQ;
    }

    public String getRelateTaobao() {
        return RelateTaobao;
    }

    public void setRelateTaobao(String RelateTaobao) {
        this.RelateTaobao=RelateTaobao;
    }

    public String getRelateSina() {
        return RelateSina;
    }

    public void setRelateSina(String RelateSina) {
        this.RelateSina=RelateSina;
    }

    public double getFanFbiOfTaobao() {
        return FanFbiOfTaobao;
    }
    
    public String getRelateWeixin() {
		return RelateWeixin;
	}

	public void setRelateWeixin(String relateWeixin) {
		this.RelateWeixin = relateWeixin;
	}

	public void setFanFbiOfTaobao(double FanFbiOfTaobao) {
        this.FanFbiOfTaobao=FanFbiOfTaobao;
    }

    public double getFanCashOfMall() {
        return FanCashOfMall;
    }

    public void setFanCashOfMall(double FanCashOfMall) {
        this.FanCashOfMall=FanCashOfMall;
    }

    public int getFanCreditsOfMall() {
        return FanCreditsOfMall;
    }

    public void setFanCreditsOfMall(int FanCreditsOfMall) {
        this.FanCreditsOfMall=FanCreditsOfMall;
    }

    public int getUnReadMsg() {
        return UnReadMsg;
    }

    public void setUnReadMsg(int UnReadMsg) {
        this.UnReadMsg=UnReadMsg;
    }

    public int getNameCanUpdate() {
        return NameCanUpdate;
    }

    public void setNameCanUpdate(int NameCanUpdate) {
        this.NameCanUpdate=NameCanUpdate;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String UserNick) {
        this.UserNick=UserNick;
    }

    public ShippingAddress getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(ShippingAddress ShippingAddress) {
        this.ShippingAddress=ShippingAddress;
    }

	public int getBindPhone() {
		return BindPhone;
	}

	public void setBindPhone(int bindPhone) {
		BindPhone = bindPhone;
	}
	
	public int getCashAward() {
		return CashAward;
	}

	public void setCashAward(int cashAward) {
		CashAward = cashAward;
	}
	
	public int getVipLevel() {
		return VipLevel;
	}

	public void setVipLevel(int vipLevel) {
		VipLevel = vipLevel;
	}
	
	public int getCashLogId() {
		return CashLogId;
	}

	public void setCashLogId(int cashLogId) {
		CashLogId = cashLogId;
	}
	
	public String getCashMoney() {
		return CashMoney;
	}

	public void setCashMoney(String cashMoney) {
		CashMoney = cashMoney;
	}
	
	public String getCashReward() {
		return CashReward;
	}

	public void setCashReward(String cashReward) {
		CashReward = cashReward;
	}
	
	/**
	 * Money-like values use mixed types: CashReward and CashMoney are strings, CashAward is an
	 * int, and the Fan totals are doubles.
	 */
	@DatabaseField
	private String CashReward;
	@DatabaseField
	private int BindPhone;
	@DatabaseField
	private int CashAward;

	@DatabaseField
	private int CashLogId;
	@DatabaseField
	private String CashMoney;
	@DatabaseField
	private int VipLevel;
	@DatabaseField
	private String TiSig;

	public String getTiSig() {
		return TiSig;
	}

	public void setTiSig(String tiSig) {
		TiSig = tiSig;
	}

	public int getCashType() {
		return CashType;
	}

	public void setCashType(int cashType) {
		CashType = cashType;
	}


	@DatabaseField
	private int CashType;

	@DatabaseField
	private double FanAllMoney;//粉点总数
	
	public double getFanAllMoney() {
		return FanAllMoney;
	}

	public void setFanAllMoney(double fanAllMoney) {
		FanAllMoney = fanAllMoney;
	}
	/**
	 * UncheckMoney and RedPacketCount are both persisted, and as primitives they start at 0 in a
	 * new object.
	 */
	@DatabaseField
	private double UncheckMoney;
	@DatabaseField
	private int RedPacketCount;

	public double getUncheckMoney() {
		return UncheckMoney;
	}

	public void setUncheckMoney(double uncheckMoney) {
		UncheckMoney = uncheckMoney;
	}
    
    public int getRedPacketCount() {
		return RedPacketCount;
	}

	public void setRedPacketCount(int redPacketCount) {
		RedPacketCount = redPacketCount;
	}

	private String MyAwardSum;
	
    public String getMyAwardSum() {
		return MyAwardSum;
	}

	public void setMyAwardSum(String myAwardSum) {
		MyAwardSum = myAwardSum;
	}
	
	public int getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(int goldNum) {
		this.goldNum = goldNum;
	}

	private int goldNum;

    public int getJinBi() {
		return JinBi;
	}

	public void setJinBi(int jinBi) {
		JinBi = jinBi;
	}

	private int JinBi;

    /**
     * Prints every persisted column plus MyAwardSum; the two maintenance fields, goldNum and JinBi
     * are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "defaultId=" + defaultId +
                ", id=" + id +
                ", Icon='" + Icon + '\'' +
                ", UserName='" + UserName + '\'' +
                ", PhoneNo='" + PhoneNo + '\'' +
                ", RelateQQ='" + RelateQQ + '\'' +
                ", RelateTaobao='" + RelateTaobao + '\'' +
                ", RelateSina='" + RelateSina + '\'' +
                ", RelateWeixin='" + RelateWeixin + '\'' +
                ", FanFbiOfTaobao=" + FanFbiOfTaobao +
                ", FanCashOfMall=" + FanCashOfMall +
                ", SavedMountCount=" + SavedMountCount +
                ", FanCreditsOfMall=" + FanCreditsOfMall +
                ", UnReadMsg=" + UnReadMsg +
                ", NameCanUpdate=" + NameCanUpdate +
                ", UserNick='" + UserNick + '\'' +
                ", ShippingAddress=" + ShippingAddress +
                ", UserId='" + UserId + '\'' +
                ", token='" + token + '\'' +
                ", IsSigned='" + IsSigned + '\'' +
                ", SuccessionNum=" + SuccessionNum +
                ", newOrdersCount=" + newOrdersCount +
                ", BindPhone=" + BindPhone +
                ", CashAward=" + CashAward +
                ", CashLogId=" + CashLogId +
                ", CashMoney='" + CashMoney + '\'' +
                ", CashReward='" + CashReward + '\'' +
                ", TiSig='" + TiSig + '\'' +
                ", CashType=" + CashType +
                ", VipLevel=" + VipLevel +
                ", FanAllMoney=" + FanAllMoney +
                ", UncheckMoney=" + UncheckMoney +
                ", RedPacketCount=" + RedPacketCount +
                ", MyAwardSum='" + MyAwardSum + '\'' +
                '}';
    }
}
