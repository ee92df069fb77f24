/*
 * Serializable record of the ringbit wallet, filled field by field through setters and read
 * through matching getters. Amounts are doubles and times are longs, each stored exactly as set
 * with no conversion or check. Balances and counters start at 0, and strings start null until set.
 * The rate fields are transient, so a copy rebuilt by Java serialization, such as one taken out of
 * an Intent, has no rates until they are set again.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * The ringbit wallet from the bit-wallet answer: balances, discount offer, transfer limits and times, messages and the rates per currency (USD as default).
 */
public class RingBitInfoDto implements Serializable {
    /**
     * The four balance fields are set independently; nothing here checks that they add up or
     * derives one from another.
     */
    private double availableBalance;
    private double balance;
    private double agentClaimedBalance;
    private double unConfirmedBalance;
    /**
     * An int, so only whole percents can be held; a value of 15 stands for 15 percent.
     */
    private int discountPercentage;
    private String discountString;
    private String discountStringFooter;
    /**
     * The three time fields are raw longs as set; this class neither converts their units nor
     * compares them with each other.
     */
    private long serverTime;
    private long startTime;
    private long ringbitTransferTime;
    private double minedCoin;
    private String ringbitExploreBanner;
    private String timerMsg;
    private String ringbitTransferMessage;
    private String informationMsg;
    private double maturedBalance;
    private double mxTrnsfrAmnt;
    private double transferCharge;
    /**
     * Transient because BitWalletRateDto implements Parcelable but not Serializable; serializing
     * this object with the field included would fail with NotSerializableException.
     */
    private transient BitWalletRateDto defaultCurrencyRateDto;
    /**
     * Transient for the same reason. After deserialization it is null, not an empty list, so
     * callers must check it before iterating.
     */
    private transient ArrayList<BitWalletRateDto> rates;

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAgentClaimedBalance() {
        return agentClaimedBalance;
    }

    public void setAgentClaimedBalance(double agentClaimedBalance) {
        this.agentClaimedBalance = agentClaimedBalance;
    }

    public double getUnConfirmedBalance() {
        return unConfirmedBalance;
    }

    public void setUnConfirmedBalance(double unConfirmedBalance) {
        this.unConfirmedBalance = unConfirmedBalance;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscountString() {
        return discountString;
    }

    public void setDiscountString(String discountString) {
        this.discountString = discountString;
    }

    public String getDiscountStringFooter() {
        return discountStringFooter;
    }

    public void setDiscountStringFooter(String discountStringFooter) {
        this.discountStringFooter = discountStringFooter;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRingbitTransferTime() {
        return ringbitTransferTime;
    }

    public void setRingbitTransferTime(long ringbitTransferTime) {
        this.ringbitTransferTime = ringbitTransferTime;
    }

    public double getMinedCoin() {
        return minedCoin;
    }

    public void setMinedCoin(double minedCoin) {
        this.minedCoin = minedCoin;
    }

    public String getRingbitExploreBanner() {
        return ringbitExploreBanner;
    }

    public void setRingbitExploreBanner(String ringbitExploreBanner) {
        this.ringbitExploreBanner = ringbitExploreBanner;
    }

    public String getTimerMsg() {
        return timerMsg;
    }

    public void setTimerMsg(String timerMsg) {
        this.timerMsg = timerMsg;
    }

    public String getRingbitTransferMessage() {
        return ringbitTransferMessage;
    }

    public void setRingbitTransferMessage(String ringbitTransferMessage) {
        this.ringbitTransferMessage = ringbitTransferMessage;
    }

    public String getInformationMsg() {
        return informationMsg;
    }

    public void setInformationMsg(String informationMsg) {
        this.informationMsg = informationMsg;
    }

    public double getMaturedBalance() {
        return maturedBalance;
    }

    public void setMaturedBalance(double maturedBalance) {
        this.maturedBalance = maturedBalance;
    }

    public double getMxTrnsfrAmnt() {
        return mxTrnsfrAmnt;
    }

    public void setMxTrnsfrAmnt(double mxTrnsfrAmnt) {
        this.mxTrnsfrAmnt = mxTrnsfrAmnt;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

    /**
     * Returns null after deserialization or until setDefaultCurrencyRateDto has been called.
     */
    public BitWalletRateDto getDefaultCurrencyRateDto() {
        return defaultCurrencyRateDto;
    }

    /**
     * Not checked against rates, so the default rate may or may not also appear in that list.
     */
    public void setDefaultCurrencyRateDto(BitWalletRateDto defaultCurrencyRateDto) {
        this.defaultCurrencyRateDto = defaultCurrencyRateDto;
    }

    public ArrayList<BitWalletRateDto> getRates() {
        return rates;
    }

    /**
     * The list is stored without copying, so later changes by the caller show through getRates.
     */
    public void setRates(ArrayList<BitWalletRateDto> rates) {
        this.rates = rates;
    }

}
