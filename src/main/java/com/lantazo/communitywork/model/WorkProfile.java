/*
 * Carries community-work state on top of the shared Profile fields: membership status and id, the
 * active membership, work availability, button flags, display messages, referral data, currency,
 * main job type and the community wallet. Every getter returns what its setter stored, with no
 * checks or conversion, so any rule about valid values lives in the code that fills or reads the
 * object. It implements Serializable, so it can be passed whole with Java serialization.
 */
package com.lantazo.communitywork.model;

import com.lantazo.baseclasses.Profile;
import com.lantazo.ringagent.model.AgentOrder;
import com.lantazo.wallet.model.CashWalletInfo;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so AgentOrder, Membership and
 * CashWalletInfo values must be Serializable too; otherwise writing a profile that holds one
 * throws NotSerializableException. If Profile itself is not Serializable, its fields are not
 * written, and it needs an accessible no-arg constructor.
 */
public class WorkProfile extends Profile implements Serializable {
    /**
     * A raw int code; this class places no range on it.
     */
    private int membershipStatus;
    /**
     * Booleans default to false and numeric ids to 0 until set, so an unfilled profile reads as
     * having no buttons, no available work, no referral and no agreed conditions.
     */
    private boolean shouldShowCancelBtn;
    private boolean shouldShowFaqBtn;
    private boolean workAvailable;
    private long comShopCatId;
    /**
     * Object-valued fields such as this one, activatedMembership and communityWallet stay null
     * until set, so readers must check them before use.
     */
    private AgentOrder agentOrderDTO;
    /**
     * brandPromoterImg, infoMsg, workNotAvailableMsg, faqBtnTxt and faqDtlUrl default to null, not
     * "", so readers must check them before showing text or loading a link.
     */
    private String brandPromoterImg;
    private boolean conditionAgreed;
    /**
     * referCode, infoGraphicsLink, comWorkCurrency and the pending and cancel messages default to
     * "", so they can be shown without a null check unless a setter stores null.
     */
    private String referCode = "";
    private String infoGraphicsLink = "";
    private String infoMsg;
    private Membership activatedMembership;
    private boolean kycSubmitted;
    private String workNotAvailableMsg;
    private boolean canRefer;
    private long membershipId;
    private String comWorkCurrency = "";
    private int comWorkMainJobType;
    private CashWalletInfo communityWallet;
    private String faqBtnTxt;
    private String faqDtlUrl;

    private String pendingMembershipMsg = "";
    private String cancelMsg = "";
    private String cancelCellMsg = "";

    public WorkProfile() {
    }

    public String getPendingMembershipMsg() {
        return pendingMembershipMsg;
    }

    public void setPendingMembershipMsg(String pendingMembershipMsg) {
        this.pendingMembershipMsg = pendingMembershipMsg;
    }

    public void setInfo(String info) {

    }

    public void setWorkNotAvailableMsg(String workNotAvailableMsg) {
        this.workNotAvailableMsg = workNotAvailableMsg;
    }

    public String getWorkNotAvailableMsg() {
        return workNotAvailableMsg;
    }

    /**
     * Returns whatever the setter stored, including null if it was given null; no fallback to the
     * "" default is applied.
     */
    public String getComWorkCurrency() {
        return comWorkCurrency;
    }

    public int getComWorkMainJobType() {
        return comWorkMainJobType;
    }

    public void setComWorkCurrency(String comWorkCurrency) {
        this.comWorkCurrency = comWorkCurrency;
    }

    public void setComWorkMainJobType(int comWorkMainJobType) {
        this.comWorkMainJobType = comWorkMainJobType;
    }

    public CashWalletInfo getCommunityWallet() {
        return this.communityWallet;
    }

    /**
     * The wallet is stored by reference, so changes made to it elsewhere show through this
     * profile.
     */
    public void setCommunityWallet(CashWalletInfo communityWallet) {
        this.communityWallet = communityWallet;
    }

    public void setInfoGraphicsLink(String infoGraphicsLink) {
        this.infoGraphicsLink = infoGraphicsLink;
    }

    public String getInfoGraphicsLink() {
        return infoGraphicsLink;
    }

    public boolean isShouldShowFaqBtn() {
        return shouldShowFaqBtn;
    }

    public void setShouldShowFaqBtn(boolean shouldShowFaqBtn) {
        this.shouldShowFaqBtn = shouldShowFaqBtn;
    }

    public String getFaqBtnTxt() {
        return faqBtnTxt;
    }

    public void setFaqBtnTxt(String faqBtnTxt) {
        this.faqBtnTxt = faqBtnTxt;
    }

    public String getFaqDtlUrl() {
        return faqDtlUrl;
    }

    public void setFaqDtlUrl(String faqDtlUrl) {
        this.faqDtlUrl = faqDtlUrl;
    }

    public long getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(long membershipId) {
        this.membershipId = membershipId;
    }

    public boolean isCanRefer() {
        return this.canRefer;
    }

    public void setCanRefer(boolean canRefer) {
        this.canRefer = canRefer;
    }

    public String getReferCode() {
        return this.referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }


    public String getInfoMsg() {
        return this.infoMsg;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setKYCSubmitted(boolean kycSubmitted) {
        this.kycSubmitted = kycSubmitted;
    }

    public boolean isKYCSubmitted() {
        return kycSubmitted;
    }

    public void setInstructionText(String instructionText) {
    }

    public void setActivatedMembership(Membership activatedMembership) {
        this.activatedMembership = activatedMembership;
    }

    public Membership getActivatedMembership() {
        return activatedMembership;
    }

    public void setBrandPromoterImg(String brandPromoterImg) {
        this.brandPromoterImg = brandPromoterImg;
    }

    public String getBrandPromoterImg() {
        return brandPromoterImg;
    }

    public boolean isShouldShowCancelBtn() {
        return shouldShowCancelBtn;
    }

    public void setShouldShowCancelBtn(boolean shouldShowCancelBtn) {
        this.shouldShowCancelBtn = shouldShowCancelBtn;
    }

    public boolean isConditionAgreed() {
        return conditionAgreed;
    }

    public void setConditionAgreed(boolean conditionAgreed) {
        this.conditionAgreed = conditionAgreed;
    }

    public String getCancelMsg() {
        return cancelMsg;
    }

    public void setCancelMsg(String message) {
        this.cancelMsg = message;
    }

    public String getCancelCellMsg() {
        return cancelCellMsg;
    }

    public void setCancelCellMsg(String cancelCellMsg) {
        this.cancelCellMsg = cancelCellMsg;
    }

    public void setAgentOrderDTO(AgentOrder agentOrderDTO) {
        this.agentOrderDTO = agentOrderDTO;
    }

    public AgentOrder getAgentOrderDTO() {
        return agentOrderDTO;
    }

    public long getComShopCatId() {
        return comShopCatId;
    }

    public void setComShopCatId(long comShopCatId) {
        this.comShopCatId = comShopCatId;
    }

    /**
     * Defaults to false, so a profile built without this value reports no available work;
     * workNotAvailableMsg is the separate text kept for that case.
     */
    public boolean isWorkAvailable() {
        return workAvailable;
    }

    public void setWorkAvailable(boolean workAvailable) {
        this.workAvailable = workAvailable;
    }

    public void setReferarBonus(double referarBonus) {
    }

    /**
     * Returns 0 when never set; the meaning of each code is defined outside this class.
     */
    public int getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(int membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

}
