/*
 * Shows the earn hub: cash and ringbit balances, an optional banner and a sorted list of earn
 * items, with cards that open related screens. onCreate registers this screen with
 * ActionDispatcher for its action codes before asking the server for data. The replies come back
 * through onReceivedMessage, and UI updates are posted with runOnUiThread. Replies fill state
 * shared with the click handlers: the ringbit reply sets ringBitInfo, which the ringbit card
 * needs. The item-list reply appends to the items list that the adapter displays. coinAmount comes
 * from the adapter callback and feeds the daily check-in dialogs. onDestroy unregisters with the
 * same code array.
 */
package com.lantazo.earnmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.InviteFriendNewActivity;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.TransitionType;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.wallet.RingbitHomeActivity;
import com.lantazo.wallet.WalletAccountSummaryActivity;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.CoinWalletInfo;
import com.lantazo.wallet.model.CurrencyInfo;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.wallet.model.RingBitInfoDto;
import com.lantazo.wallet.referearn.CashEarnActivity;
import com.lantazo.wallet.request.WalletServerRequests;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnMainActivity extends LocalizedActivity implements ActionReceiveListener, View.OnClickListener, EarnItemAdapter.CoinAmountListener {
    /**
     * Read from the launching intent; stays null when the extra is absent, which leaves the title
     * text empty.
     */
    private String pageTitle;
    /**
     * Last coin count the adapter reported through updatedCoinAmount; the check-in handler adds
     * newly earned coins to it before choosing a dialog.
     */
    private int coinAmount = 0;

    private ImageView backButton, moreOptionView;
    private TextView titleView;

    private CardView topEarnersCard, cashCard, ringbitCard;
    private TextView cashAmountView, cashCurrencyView, ringbitAmountView, ringbitCurrencyView, inviteButton;;
    private RelativeLayout summaryButton;

    private ImageView bannerImage;

    // model objects
    private RingBitInfoDto ringBitInfo;

    RecyclerView recyclerView;
    EarnItemAdapter adapter;
    /**
     * Created in onCreate before setupViews, so the adapter and the item-list reply handler work
     * on the same list instance.
     */
    ArrayList<EarnItemDTO> items;

    /**
     * Any exception while reading the extra is swallowed, leaving pageTitle unchanged.
     */
    private void readTitleExtra() {
        if (getIntent() != null) {
            try {
                if (getIntent().hasExtra("extraTitle")) {
                    pageTitle = getIntent().getStringExtra("extraTitle");
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses pageTitle, so readTitleExtra must run first.
     */
    private void setupActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnMainActivity.this.finish();

            }
        });
        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(pageTitle);
        moreOptionView = findViewById(R.id.walletMoreOptionIV);
        backButton.setVisibility(View.VISIBLE);
        moreOptionView.setVisibility(View.INVISIBLE);
    }

    /**
     * The adapter is created here with the still-empty items list; later replies fill that list
     * and notify the adapter.
     */
    private void setupViews() {
        bannerImage = findViewById(R.id.loadUrl_img_view);
        recyclerView = findViewById(R.id.listRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new EarnItemAdapter(this, items, this);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        topEarnersCard = findViewById(R.id.card_community_top_earners);
        topEarnersCard.setOnClickListener(this);
        cashAmountView = findViewById(R.id.txt_my_earning_amount);
        cashCurrencyView = findViewById(R.id.my_earning_currency_txt);
        cashCard = findViewById(R.id.linear_cash_amount);
        ringbitCard = findViewById(R.id.linear_ringbit);
        inviteButton = findViewById(R.id.btn_invite);
        summaryButton = findViewById(R.id.btn_summary);
        ringbitAmountView = findViewById(R.id.txt_my_ringbit_amount);
        ringbitCurrencyView = findViewById(R.id.my_ringbit_currency_txt);

        inviteButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        cashCard.setOnClickListener(this);
        ringbitCard.setOnClickListener(this);
    }

    /**
     * Without a connection it shows a toast and sends nothing, so the screen keeps its layout
     * defaults. Otherwise it fires three requests whose replies arrive later through
     * onReceivedMessage.
     */
    private void sendServerRequest() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        WalletServerRequests.getBitWalletInformation();
        WalletServerRequests.sendWalletInfoRequest();
        WalletServerRequests.getEarnSectionInfo();

    }

    /**
     * Passes the title under the same extra key that readTitleExtra reads; SINGLE_TOP reuses an
     * instance already on top.
     */
    public static void startReferAndEarnActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, EarnMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extraTitle", title);
        ActivityTransitions.startActivity(activity, intent,
                0, TransitionType.RIGHT_TO_LEFT);
    }

    // server actions this screen listens for
    private int[] actionCodes = new int[]{990, 3000, 1026, 995, 1049};

    /**
     * Any exception from a handler or a started screen is swallowed, so a failed click does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.go_back_btn:
                case R.id.actionbar_back_selectionIV:
                    finish();
                    break;
                case R.id.btn_invite:
                    InviteFriendNewActivity.startInviteFriendActivity(this);
                    break;
                case R.id.btn_summary:
                    WalletAccountSummaryActivity.startActivityWithTabSelect(this, 3);
                    break;
                case R.id.card_community_top_earners:
                    CommunityTopEarnersListActivity.startActivity(this);
                    break;
                case R.id.linear_cash_amount:
                    CashEarnActivity.start(this);
                    break;
                // Does nothing until a successful ringbit reply has filled ringBitInfo. It then
                // wraps the balance and transfer limits in a CurrencyInfo with the "RB" symbol and
                // passes the rates, discount, timing and message fields on.
                case R.id.linear_ringbit: {
                    if (ringBitInfo == null)
                        return;
                    CurrencyInfo currencyInfo = new CurrencyInfo();
                    currencyInfo.setCcName(getResources().getString(R.string.ringbit));
                    currencyInfo.setSymbol("RB");
                    currencyInfo.setOwnedAmount(ringBitInfo.getBalance());
                    currencyInfo.setMxTrnsfrAmnt(ringBitInfo.getMxTrnsfrAmnt());
                    currencyInfo.setTransferCharge(ringBitInfo.getTransferCharge());
                    currencyInfo.setMaturedBalance(ringBitInfo.getMaturedBalance());
                    RingbitHomeActivity.startActivityWithTimer(this,ringBitInfo.getRates(), currencyInfo, ringBitInfo.getDiscountPercentage(),ringBitInfo.getDiscountString(),ringBitInfo.getDiscountStringFooter(),ringBitInfo.getServerTime(),ringBitInfo.getRingbitTransferTime(),ringBitInfo.getRingbitTransferMessage(),ringBitInfo.getInformationMsg());
                }
                break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * The listener is registered before sendServerRequest so no reply can arrive unheard. items is
     * created before setupViews so the adapter gets a non-null list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        setContentView(R.layout.earn_tab_fragment);
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
        readTitleExtra();
        setupActionBar();
        setupViews();
        sendServerRequest();

    }


    /**
     * Removes the listener with the same actionCodes array it was added with, so no further
     * replies reach this finished screen; failures are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLocalDataReceived(int requestType, Object obj) {

    }

    /**
     * Only codes listed in actionCodes arrive here. A parsing exception in any case ends the
     * handling of that message, and it is only logged.
     */
    @Override
    public void onReceivedMessage(ActionMessage message) {
        try {
            int action = message.getAction();
            JSONObject jObj = message.getJsonObject();
            switch (action) {
                // daily check-in result
                case 1049:

                    // Read outside the Runnable and captured as final, together with jObj.
                    final boolean success = jObj.optBoolean(ApiKeys.success);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stays 0 unless the check-in succeeded, and this is the value
                            // reported by the check-in event below.
                            int coins = 0;
                            if (success) {
                                coins = jObj.optInt(ApiKeys.EARNED_COINS);
                                // For example, coinAmount 10 and 5 earned coins show the success
                                // dialog with 15. If both are 0, the already-checked-in dialog
                                // shows 0.
                                if((EarnMainActivity.this.coinAmount + coins) > 0) {
                                    WalletDialogs.showDailyCheckInSuccessDialog(EarnMainActivity.this, (EarnMainActivity.this.coinAmount + coins));
                                } else {
                                    WalletDialogs.showAlreadyCheckInDialog(EarnMainActivity.this, EarnMainActivity.this.coinAmount);
                                }
                            } else {
                                int state = jObj.optInt("rc");
                                // already checked in today
                                if(state == 100003) {
                                    // The dialog is chosen by the coins the adapter last reported;
                                    // no new coins are added in this branch.
                                    if(EarnMainActivity.this.coinAmount > 0) {
                                        WalletDialogs.showDailyCheckInSuccessDialog(EarnMainActivity.this, EarnMainActivity.this.coinAmount);
                                    } else {
                                        WalletDialogs.showAlreadyCheckInDialog(EarnMainActivity.this, EarnMainActivity.this.coinAmount);
                                    }
                                } else {
                                    // optString returns an empty string for a missing key, so the
                                    // fallback text is used then.
                                    String msg = jObj.optString("mg");
                                    if(msg == null || msg.length() <= 0) {
                                        msg = getString(R.string.please_try_later);
                                    }
                                    Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Sent in every branch, with coins 0 whenever success is false.
                            CheckInEventSender.getInstance().sendCheckInEvent(coins, success);
                        }
                    });
                    break;
                // coin and cash wallet info
                case 1026:
                    // getJSONObject throws when the coin wallet or banner object is missing, which
                    // ends this case in the outer catch with nothing shown.
                    if (jObj.optBoolean(ApiKeys.success)) {
                        final MyCoinInfo coinInfo = new MyCoinInfo();
                        coinInfo.setmCoinConversionMinVal(jObj.optLong(ApiKeys.COIN_CONVERSION_MIN_VALUE));
                        JSONObject coinObj = jObj.getJSONObject(ApiKeys.COIN_WALLET);
                        CoinWalletInfo coinWalletInfo = new CoinWalletInfo();
                        coinWalletInfo.setmMyCoinAmount(coinObj.optLong(ApiKeys.myCoin));
                        coinWalletInfo.setmGiftCoinAmount(coinObj.optLong(ApiKeys.giftCoin));
                        coinWalletInfo.setmTotalCoinAmount(coinObj.optLong(ApiKeys.totalCoin));
                        coinWalletInfo.setmCashOutLimit(coinObj.optLong(ApiKeys.cashOutLimit));
                        coinWalletInfo.setmCashOutState(coinObj.optInt(ApiKeys.CASH_OUT_STATE));
                        coinWalletInfo.setTransferCharge(jObj.optDouble(ApiKeys.transferCharge, 0));

                        coinInfo.setWalletInfo(coinWalletInfo);

                        // The banner object is required even when the reply has no cash wallets.
                        JSONObject bannerObj = jObj.getJSONObject("banner");

                        // Only the first cash wallet is read, and only when the array exists and
                        // is non-empty; its header fields come from the banner's "cash" object,
                        // which must then exist.
                        if (jObj.has(ApiKeys.CASH_WALLETS) && jObj.getJSONArray(ApiKeys.CASH_WALLETS).length() > 0) {
                            JSONObject cashObj = bannerObj.getJSONObject("cash");
                            JSONObject obj = jObj.getJSONArray(ApiKeys.CASH_WALLETS).getJSONObject(0);
                            CashWalletInfo cashWalletInfo = new CashWalletInfo();
                            cashWalletInfo.setmMyCashBalance(obj.optLong(ApiKeys.CASH_BALANCE));
                            cashWalletInfo.setmMyCashLimit(obj.optLong(ApiKeys.cashOutLimit));
                            cashWalletInfo.setMinCashLimit(obj.optLong(ApiKeys.minCashOutLimit));
                            cashWalletInfo.setmMyCashCurr(obj.optString(ApiKeys.CASH_CURRENCY));
                            cashWalletInfo.setHeaderImageUrl(cashObj.optString("img"));
                            cashWalletInfo.setHeaderText(cashObj.optString("header"));
                            cashWalletInfo.setHeaderBody(cashObj.optString("body"));

                            // Chat forward details are optional; without them those fields keep
                            // their defaults.
                            if (jObj.has(ApiKeys.CHAT_FORWARD_INFO)) {
                                JSONObject forwardChatObj = jObj.getJSONObject(ApiKeys.CHAT_FORWARD_INFO);
                                cashWalletInfo.setChatForwardUtid(forwardChatObj.optLong("utId"));
                                cashWalletInfo.setChatForwardName(forwardChatObj.optString("nm"));
                                cashWalletInfo.setChatForwardProfileType(forwardChatObj.optInt("pType"));
                            }

                            coinInfo.setCashWallet(cashWalletInfo);
                        }


                        // The coin wallet values are parsed but only the cash balance and currency
                        // are shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // no cash wallet in the response
                                if (coinInfo.getCashWallet() == null) {
                                    return;
                                }
                                cashCurrencyView.setText(coinInfo.getCashWallet().getmMyCashCurr());
                                // The balance is a long, so it is shown as a whole number with no
                                // formatting.
                                cashAmountView.setText(coinInfo.getCashWallet().getmMyCashBalance() + "");

                            }
                        });
                    }
                    break;
                // ringbit wallet info
                case 3000: {
                    // Missing optional keys fall back to 0, empty strings or the given defaults.
                    // The "bitWallet" object and the "rate" array are required, and each rate
                    // entry needs "curnIso" and "val".
                    if (jObj.optBoolean(ApiKeys.success, false)) {
                        ringBitInfo = new RingBitInfoDto();
                        JSONObject jobj = jObj.getJSONObject("bitWallet");
                        ringBitInfo.setAvailableBalance(jobj.optDouble("avBlnc", 0.0));
                        ringBitInfo.setBalance(jobj.optDouble(ApiKeys.balance, 0.0));
                        ringBitInfo.setAgentClaimedBalance(jobj.optDouble("agntBlnc", 0.0));
                        ringBitInfo.setUnConfirmedBalance(jobj.optDouble("unBlnc", 0.0));
                        ringBitInfo.setDiscountPercentage(jObj.optInt("dscntCash", 0));
                        ringBitInfo.setDiscountString(jObj.optString("dscntStr", ""));
                        ringBitInfo.setDiscountStringFooter(jObj.optString("dscntStrFtr", ""));
                        // When the reply has no server time, the device clock at parse time is
                        // used.
                        ringBitInfo.setServerTime(jObj.optLong("ut", System.currentTimeMillis()));
                        ringBitInfo.setStartTime(jObj.optLong("stTime", 0));
                        ringBitInfo.setRingbitTransferTime(jObj.optLong("trnsfrTmout", 0));
                        ringBitInfo.setMinedCoin(jobj.optDouble("mnBlnc", 0.0));
                        ringBitInfo.setRingbitExploreBanner(jObj.optString("explrRingbitBnr", ""));
                        ringBitInfo.setTimerMsg(jObj.optString("str"));
                        ringBitInfo.setRingbitTransferMessage(jObj.optString("trnsfrMsg"));
                        ringBitInfo.setInformationMsg(jObj.optString("noteMsg"));
                        ringBitInfo.setMaturedBalance(jobj.optDouble("mtrdBlnc", 0));
                        ringBitInfo.setMxTrnsfrAmnt(jObj.optDouble("mxTrnsfrAmnt", 0));
                        ringBitInfo.setTransferCharge(jObj.optDouble("trnsfrChrg", 0));
                        JSONArray rateArray = jObj.getJSONArray("rate");
                        ArrayList<BitWalletRateDto> bitWalletDtoList = new ArrayList<>();

                        for (int i = 0; i < rateArray.length(); i++) {
                            JSONObject rateObj = rateArray.getJSONObject(i);
                            BitWalletRateDto bitWalletRateDto = new BitWalletRateDto();
                            bitWalletRateDto.setCurrency(rateObj.getString("curnIso"));
                            bitWalletRateDto.setRate(rateObj.getDouble("val"));
                            bitWalletRateDto.setButtonText(rateObj.optString("str", ""));
                            bitWalletRateDto.setDayString(rateObj.optString("strFtr", ""));
                            bitWalletDtoList.add(bitWalletRateDto);
                            // A rate whose currency is USD, in any letter case, becomes the
                            // default rate. With several USD entries the last one wins; with none,
                            // the default stays unset.
                            if (bitWalletRateDto.getCurrency().equalsIgnoreCase("USD")) {
                                ringBitInfo.setDefaultCurrencyRateDto(bitWalletRateDto);
                            }

                        }
                        ringBitInfo.setRates(bitWalletDtoList);




                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The balance is a double, so a value like 12 is shown as "12.0".
                                ringbitAmountView.setText(ringBitInfo.getBalance() + "");
                                ringbitCurrencyView.setText("RB");
                            }
                        });
                    }
                }
                break;
                // earn section banner
                case 990:
                    // An empty image path on success leaves the banner's visibility unchanged;
                    // only a failed reply hides it.
                    if (jObj.optBoolean(ApiKeys.success)) {
                        String imgUrl = jObj.optString("img");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(imgUrl)) {
                                     AppLog.debug("IMGPATH",SessionUtils.getImageServerBaseUrl() + imgUrl);
                                    // The path from the reply is relative and is joined to the
                                    // session's image server base URL; the small default cover
                                    // shows until the image loads.
                                    ImageLoader.setImageAsTarget(SessionUtils.getImageServerBaseUrl() + imgUrl, bannerImage, R.drawable.default_cover_image_small);

                                    bannerImage.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bannerImage.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                // earn section item list
                case 995:
                    // Entries are appended without clearing the list, so each successful reply
                    // adds to the items already listed.
                    if (jObj.optBoolean(ApiKeys.success)) {
                        JSONArray jsonArray = jObj.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            items.add(parseItem(jsonArray.getJSONObject(i)));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sorting uses EarnItemDTO's own ordering and is done on the UI
                                // thread just before the adapter is notified.
                                Collections.sort(items);

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    break;
            }

        } catch (Exception e) {
            AppLog.printStackTrace("", e);

        }
    }

    /**
     * Missing keys become 0 or an empty string through the opt getters, and viewType is always set
     * to 1. Any other exception is swallowed and returns the item as filled so far.
     */
    public EarnItemDTO parseItem(JSONObject object) {
        EarnItemDTO item = new EarnItemDTO();
        try{
            item.setType(object.optInt("type"));
            item.setTitle(object.optString("ttl"));
            item.setDesc(object.optString(ApiKeys.description));
            item.setImage(object.optString("img"));
            item.setBtn(object.optString("btn"));
            item.setBtnColor(object.optString("btnClr"));
            item.setWeight(object.optInt("wght"));
            item.setLink(object.optString("lnk"));
            item.setViewType(1);
        } catch (Exception ignored){

        }
        return item;
    }

    /**
     * Called by the adapter; it overwrites the previous count, and the check-in handler reads it
     * when building its dialog.
     */
    @Override
    public void updatedCoinAmount(int coins) {
        this.coinAmount = coins;
    }
}
