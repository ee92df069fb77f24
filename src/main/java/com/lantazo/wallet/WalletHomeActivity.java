/*
 * Shows the wallet screen with coin and gift-coin balances, an optional cash section, offer lists
 * and referral entry points, and sends button taps on to the conversion, cash-out, purchase and
 * recharge screens. onCreate registers the activity with MessageDispatcher for a fixed set of
 * action ids, binds views with the four balance buttons made non-clickable, asks WalletApi for
 * wallet info and offers, and may open an OTP dialog. Server replies come back through onResponse,
 * which parses JSON into the balance, cash, offer and referrer fields and posts updater objects
 * through runOnUiThread. onClick reads those same fields, and the four balance buttons act only
 * after the walletLoaded flag is set by a successful wallet-info reply. onDestroy removes the
 * dispatcher registration.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.account.session.SessionManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.RingidVersionActivity;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.ContactSyncUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ServerConstants;
import com.lantazo.wallet.adapter.OfferAdapter;
import com.lantazo.wallet.api.WalletApi;
import com.lantazo.wallet.helper.OtpDialogHelper;
import com.lantazo.wallet.model.WalletOffer;
import com.lantazo.wallet.model.WalletOfferParser;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for its own views and as ResponseListener for dispatcher replies. All
 * state lives in instance fields: onResponse writes them, and onClick, updateMyCash, updateMyCoins
 * and the updater objects read them.
 */
public class WalletHomeActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener


{
    /**
     * Tag passed to every AppLog call in this class.
     */
    private static final String SIMPLE_NAME = "WalletHomeActivity";

    private ImageView backIcon;
    public TextView titleText;
    private ImageView moreOptionIcon;

    private RelativeLayout userHeaderLayout;
    private TextView ringNoText;
    private TextView userNameText;
    private ProfileImageView profileImage;

    private RecyclerView ruleListRecycler;
    private RecyclerView starLoungeRecycler;
    private LinearLayoutManager layoutManager;

    private OfferAdapter ruleAdapter;
    private OfferAdapter starLoungeAdapter;

    private TextView giftCoinText;
    TextView myCoinText;

    private TextView myCashText;

    private Button buyCoinButton;
    private Button coinConvertButton;
    private Button mobRechargeButton;
    private Button mobPendingButton;
    private Button cashOutButton;

    LinearLayout getOfferLayout;
    private LinearLayout myCashLayout;
    private LinearLayout earnFreeCoinsLayout;
    private LinearLayout starLoungeLayout;

    RelativeLayout referrerInfoLayout;
    private RelativeLayout referralListLayout;
    TextView referralCountText;
    TextView referrerAddText;
    TextView offerValidityText;
    TextView offerStatusText;
    TextView offerNameText;

    /**
     * One minute in milliseconds: 1000 * 60 = 60000.
     */
    private final int refreshInterval = 1000 * 60;

    /**
     * Replaced from the coin info object in replies 1026 and 1072. The convert button compares it
     * with coinConvertThreshold.
     */
    private long giftCoinBalance;
    long myCoinBalance;
    private long pendingBalance;
    /**
     * Read from the top level of the wallet-info reply. It stays 0 until then, and optLong also
     * gives 0 when the key is absent.
     */
    private long coinConvertThreshold;
    /**
     * Holds 100000 until a 1026 or 1072 reply overwrites it. optLong yields 0 when the key is
     * missing, and with a limit of 0 any non-negative coin balance passes the cash-out check.
     */
    long cashOutLimit = 100000L;
    /**
     * Any non-zero value makes the cash-out button show the pending dialog, whatever the balance
     * is.
     */
    private int cashOutState;

    /**
     * The cash fields are written only when the wallet-info reply carries the cash info object.
     * The recharge button and updateMyCash read them.
     */
    private long myCashBalanceUnused;
    private long myCashLimitUnused;
    private long myCashReserveUnused;
    private String myCashCurrency = "";
    /**
     * Read only when the cash status sub-object is present, so otherwise it keeps its previous
     * value. updateMyCash switches on 1, 2 and everything else.
     */
    private int myCashStatus;

    /**
     * Filled from the first element of the offer list in reply 141.
     */
    private int offerId;
    String offerName = "";
    private String offerSubtitle = "";
    String offerDescription = "";
    private int offerMinAmount;
    private int offerMaxAmount;
    int offerMainAmount;
    long offerValidUntil;
    /**
     * The get-offer tap tests this field against 1.
     */
    int offerStatus;

    /**
     * Referrer details written by reply 1041 when the referral id is non-zero. The referrer tap
     * forwards them to WalletReferrerActivity.
     */
    private String referrerName = "";
    private String referrerUid = "";
    private String referrerProImage = "";
    private long referrerAddedTime;
    /**
     * Decides whether a referrer tap opens the referrer details or the referrer search screen.
     * Replies 1041 and 1036 set it.
     */
    boolean hasReferrer;
    boolean referrerFlag;
    /**
     * Replaced only when reply 1041 contains the count key. A value of 0 makes the referral-list
     * tap show a toast.
     */
    int referralCount;
    /**
     * Comes from the launch intent extra, with null replaced by "". It is forwarded to the
     * referrer search screen.
     */
    String referrerUtid = "";

    /**
     * Set by each successful wallet-info reply according to whether the cash info object is
     * present. updateMyCash reveals the cash section only when it is true.
     */
    private boolean myCashAvailable;
    /**
     * Becomes true on the first successful wallet-info reply and is never reset in this class. The
     * convert, cash-out, buy and recharge taps do nothing while it is false.
     */
    private boolean walletLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_home_layout);

        // Registration comes before any request, so no reply is delivered before this listener is
        // in place. actionIds is an instance field initializer, so it is already filled when
        // onCreate runs.
        MessageDispatcher.getInstance().addListener(actionIds, this);
        setupActionBar();
        // Views must be bound before loadWalletData, because replies posted through runOnUiThread
        // write into these views.
        bindViews();
        loadWalletData();
        // May open a verification dialog whose result, through onActivityResult, can close this
        // screen.
        checkOtpVerification();

        // Uses the same key that startWithUtid writes.
        referrerUtid = getIntent().getStringExtra("MY_REFERRER_UTID_SEARCH");

        if (referrerUtid == null)
        {
            // Null is replaced so the referrer search intent in onClick always receives a non-null
            // string.
            referrerUtid = "";
        }
        AppLog.info(SIMPLE_NAME,"utid ======= "+ SessionManager.getInstance(this).getUserId());

    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Every resume asks for a wallet refresh. On the first start this follows onCreate's own
        // requests, so several wallet replies can arrive.
        if (! NetworkUtils.isConnectedToInternet(this))
        {
            Toast.makeText(this, R.string.check_network,Toast.LENGTH_SHORT).show();
        }
        else {
            WalletApi.refreshWallet();
        }
    }

    private void checkOtpVerification()
    {
        // Status 2 opens the OTP dialog with request code 1001, status 1 opens the OTP-required
        // dialog with request code 1002, and any other value opens nothing. onActivityResult
        // closes the screen if either dialog is cancelled or reports no verification.
        int mOtpStatus = OtpStatusProvider.getOtpStatus();
        AppLog.info(SIMPLE_NAME, "checkOTPVerification == " + mOtpStatus);

        // The OTP status decides which verification dialog is opened; results arrive in onActivityResult
        if (mOtpStatus == 2)
        {
            OtpDialogHelper.showOtpDialog(
                    this,
                    null,
                    1001,
                    true
            );
        }
        else if (mOtpStatus == 1)
        {
            OtpDialogHelper.showOtpRequiredDialog(
                    this,
                    null,
                    1002,
                    true
            );
        }
    }

    private void bindViews()
    {

        userHeaderLayout = (RelativeLayout) findViewById(R.id.relative_user_header_info);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        ringNoText = (TextView) findViewById(R.id.tv_ringno);
        profileImage = (ProfileImageView) findViewById(R.id.short_profile_pro_image);

        // Guest users get no header, so the session user info is read only for non-guest accounts.
        if (AccountUtils.isGuestUser())
        {
            userHeaderLayout.setVisibility(View.GONE);
        }
        else
        {
            userHeaderLayout.setVisibility(View.VISIBLE);
            userNameText.setText(SessionManager.getInstance(getApplicationContext()).getUserInfo().getFullName());
            ringNoText.setText(SessionManager.getInstance(getApplicationContext()).getUserInfo().getRingId());

            // Glide is bound to this activity's lifecycle. The name, user type and country id go
            // along with the image URL to ContactSyncUtils.
            ContactSyncUtils.loadProfileImage
                    (
                            com.bumptech.glide.Glide.with(this),
                            profileImage,
                            SessionManager.getInstance(getApplicationContext()).getUserInfo().getProfileImageUrl(),
                            SessionManager.getInstance(getApplicationContext()).getUserInfo().getFullName(),
                            SessionManager.getInstance(getApplicationContext()).getUserInfo().getUserType(),
                            SessionManager.getInstance(getApplicationContext()).getUserInfo().getCountryId()
                    );
        }

        myCoinText = (TextView) findViewById(R.id.my_coin_tv);
        giftCoinText = (TextView) findViewById(R.id.gift_coin_tv);

        myCashText = (TextView) findViewById(R.id.my_cash_amnt_TV);

        ruleListRecycler = (RecyclerView) findViewById(R.id.rule_list_recycler);
        // This layout manager serves only the rule list. The star lounge list gets its own in
        // showOfferLists.
        layoutManager = new LinearLayoutManager(ruleListRecycler.getContext());
        ruleListRecycler.setLayoutManager(layoutManager);
        // The list is built with nested scrolling turned off, so it does not take part in nested
        // scrolling.
        ruleListRecycler.setNestedScrollingEnabled(false);

        starLoungeRecycler = (RecyclerView) findViewById(R.id.star_lounge_rv);

        cashOutButton = (Button) findViewById(R.id.ring_cashout_btn);
        buyCoinButton = (Button) findViewById(R.id.btn_buy_coin);
        buyCoinButton.setOnClickListener(this);
        coinConvertButton = (Button) findViewById(R.id.coin_convert_btn);
        coinConvertButton.setOnClickListener(this);
        mobRechargeButton = (Button) findViewById(R.id.mob_recharge_btn);
        mobRechargeButton.setOnClickListener(this);
        mobPendingButton = (Button) findViewById(R.id.mob_pending_btn);
        // The pending button starts hidden and inert. updateMyCash shows it when the cash status
        // is 1.
        mobPendingButton.setVisibility(View.GONE);
        mobPendingButton.setClickable(false);

        cashOutButton.setOnClickListener(this);

        earnFreeCoinsLayout = (LinearLayout) findViewById(R.id.earn_free_coins_LL);
        // The earn-free-coins section stays hidden until showOfferLists finds at least one type-1
        // offer. The star lounge section below waits for a type-2 offer.
        earnFreeCoinsLayout.setVisibility(View.GONE);

        starLoungeLayout = (LinearLayout) findViewById(R.id.star_lounge_LL);
        starLoungeLayout.setVisibility(View.GONE);

        referrerInfoLayout = (RelativeLayout) findViewById(R.id.my_referrer_info_rl);
        referrerInfoLayout.setOnClickListener(this);

        referralListLayout = (RelativeLayout) findViewById(R.id.my_referral_list_rl);
        referralListLayout.setOnClickListener(this);

        referralCountText = (TextView) findViewById(R.id.my_referral_list_count);

        referrerAddText = (TextView) findViewById(R.id.my_referrer_add_TV);

        offerValidityText = (TextView) findViewById(R.id.offer_validity_TV);
        offerStatusText = (TextView) findViewById(R.id.offer_status_tv);
        offerNameText = (TextView) findViewById(R.id.offer_name_TV);

        getOfferLayout = (LinearLayout) findViewById(R.id.get_offer_LL);
        getOfferLayout.setOnClickListener(this);

        myCashLayout = (LinearLayout) findViewById(R.id.my_cash_LL);
        // The cash section stays hidden until updateMyCash runs with myCashAvailable true.
        myCashLayout.setVisibility(View.GONE);


        // This call must stay after the setOnClickListener calls, because setOnClickListener makes
        // a view clickable again and would undo it.
        setButtonsClickable(false);

    }

    /**
     * Action ids this activity is registered for with MessageDispatcher. onDestroy passes the same
     * array to removeListener.
     */
    private int[] actionIds =
            {
                    1026,
                    1045,
                    1051,
                    1049,
                    141,
                    212,
                    6011,
                    10003,
                    1067,
                    1036,
                    1041,
                    1072
            };
    private void loadWalletData()
    {
        // Without a network only a toast is shown and nothing is requested. The next onResume will
        // try a refresh again.
        if (!NetworkUtils.isConnectedToInternet(this))
        {
            Toast.makeText(WalletHomeActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Both requests return asynchronously through onResponse. The order of their replies
            // is not fixed by this code.
            WalletApi.getWalletInfo();
            WalletApi.getOfferList();
        }
    }

    private void setupActionBar()
    {
        backIcon = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(R.string.wallet);
        // The more-option icon is shown as an info icon, and a tap on it opens
        // openVersionActivity.
        moreOptionIcon = (ImageView) findViewById(R.id.walletMoreOptionIV);
        moreOptionIcon.setImageResource(R.drawable.info_channel_icon);
        moreOptionIcon.setVisibility(View.VISIBLE);
        moreOptionIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data)
    {
        boolean isVerified = false;

        AppLog.info(SIMPLE_NAME,"coin fragment onActivityResult -- " + requestCode + " res " + resultCode);

        // A successful result for 1001 falls through to the 1002 handling. The screen closes only
        // when the extra is present and false. If data is null, the screen stays open.
        if(resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 1001:

                case 1002:
                    if (data != null)
                    {
                        isVerified = data.getBooleanExtra("returnISVerified", false);
                        AppLog.info(SIMPLE_NAME, "onActivityResult == RETURN_EXTRA_IS_VERIFIED " + isVerified);

                        if (!isVerified)
                        {
                            finish();
                        }
                    }
                    break;
            }

        }
        else if(resultCode == RESULT_CANCELED)
        {
            // Cancelling either OTP dialog closes the wallet. Other request codes, such as 500
            // from the version screen, are ignored in both branches.
            switch (requestCode)
            {
                case 1001:
                case 1002:
                    finish();

                    break;
            }
        }
    }

    /**
     * Splits offers by type: type 1 goes to the rule list, type 2 to the star lounge, and other
     * types are dropped. For types [1, 2, 3, 1] this gives two rule offers and one star lounge
     * offer. Sections are only made visible here and never hidden again.
     */
    void showOfferLists(ArrayList<WalletOffer> offerList)
    {
        ArrayList<WalletOffer> starLoungeList = new ArrayList<>();
        ArrayList<WalletOffer> ruleList = new ArrayList<>();

        for (WalletOffer offer : offerList)
        {
            if (offer.getOfferType() == 1)
            {
                ruleList.add(offer);
            }
            else if (offer.getOfferType() == 2)
            {
                starLoungeList.add(offer);
            }

        }

        if (starLoungeList.size() > 0)
        {
            starLoungeLayout.setVisibility(View.VISIBLE);
        }

        if (ruleList.size() > 0)
        {
            earnFreeCoinsLayout.setVisibility(View.VISIBLE);

        }


        // The star lounge adapter and its layout manager are created anew on every call, so that
        // list always shows the latest offers.
        starLoungeAdapter = new OfferAdapter(starLoungeList, this);
        starLoungeRecycler.setLayoutManager(new LinearLayoutManager(this));
        starLoungeRecycler.setNestedScrollingEnabled(false);
        starLoungeRecycler.setAdapter(starLoungeAdapter);

        // The rule adapter is created only on the first call. Later calls leave the rule list
        // bound to its first set of offers.
        if (ruleAdapter == null)
        {
            ruleAdapter = new OfferAdapter(ruleList, WalletHomeActivity.this);
            ruleListRecycler.setAdapter(ruleAdapter);
        }


    }

    private void openVersionActivity()
    {

        // Opens the version screen with the extra "fromabout" set to 4, request code 500,
        // single-top, and a slide-in transition.
        Intent versionActivityIntent = new Intent(WalletHomeActivity.this, RingidVersionActivity.class);

        versionActivityIntent.putExtra("fromabout", 4);

        versionActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(versionActivityIntent, 500);
        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }
    /**
     * Starts this screen with a referrer utid. onCreate reads it back under the same key.
     */
    public static void startWithUtid(Context context, String utid)
    {
        Intent intent = new Intent(context, WalletHomeActivity.class);
        intent.putExtra("MY_REFERRER_UTID_SEARCH", utid);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.coin_convert_btn:

                // The convert, cash-out, buy and recharge cases first check the network, then
                // walletLoaded. Until a wallet-info reply has succeeded, a tap does nothing.
                if (!NetworkUtils.isConnectedToInternet(this))
                {
                    Toast.makeText(WalletHomeActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (walletLoaded)
                    {
                        // With a threshold of 500: a gift balance of 0 or below shows the
                        // no-balance dialog, 300 shows the dialog with 500 formatted into it, and
                        // 600 opens WalletCoinConversionActivity with the gift balance.
                        if (giftCoinBalance <= 0)
                        {

                            DialogUtils.showDialog(
                                    (Activity) this,
                                    getString(R.string.insufficient_balance),
                                    (CharSequence) String.format(getResources().getString(R.string.coin_convert_no_balance)),
                                    getResources().getString(R.string.ok),
                                    (View.OnClickListener) null,
                                    true
                            );
                        }
                        else if(giftCoinBalance >= coinConvertThreshold)
                        {
                            intent = new Intent(WalletHomeActivity.this, WalletCoinConversionActivity.class);
                            intent.putExtra("GIFT_COIN_BALANCE", giftCoinBalance);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        else
                        {

                            DialogUtils.showDialog(
                                    (Activity) this,
                                    getString(R.string.insufficient_balance),
                                    (CharSequence) String.format(getResources().getString(R.string.coin_convert_amount_text),
                                            coinConvertThreshold),
                                    getResources().getString(R.string.ok),
                                    (View.OnClickListener) null,
                                    true
                            );
                        }
                    }
                }

                break;

            case R.id.ring_cashout_btn:

                if (!NetworkUtils.isConnectedToInternet(this))
                {
                    Toast.makeText(WalletHomeActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (walletLoaded)
                    {
                        AppLog.info(SIMPLE_NAME, "ring_cashout_btn Cash_Out_State == " + cashOutState);

                        // A non-zero cash-out state wins over the balance check. With state 0 and
                        // a limit of 100000, a balance of 120000 opens WalletCashOutActivity with
                        // the limit, and 90000 shows the dialog with 100000 formatted into it.
                        if(cashOutState != 0)
                        {
                            DialogUtils.showDialog(
                                    (Activity) this,
                                    getString(R.string.cashout_unavailable),
                                    (CharSequence) getString(R.string.cashout_pending),
                                    getString(R.string.ok),
                                    (View.OnClickListener) null,
                                    true
                            );
                        }
                        else if (myCoinBalance >= cashOutLimit)
                        {
                            intent = new Intent(WalletHomeActivity.this, WalletCashOutActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("CASH_OUT_LIMIT", cashOutLimit);

                            startActivity(intent);
                        }
                        else
                        {

                            DialogUtils.showDialog(
                                    (Activity) this,
                                    getString(R.string.insufficient_balance),
                                    (CharSequence) String.format(getResources().getString(R.string.withdraw_amount_text),
                                            cashOutLimit),
                                    getResources().getString(R.string.ok),
                                    (View.OnClickListener) null,
                                    true
                            );

                        }
                    }
                }

                break;

            case R.id.btn_buy_coin:

                if (!NetworkUtils.isConnectedToInternet(this))
                {
                    Toast.makeText(WalletHomeActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (walletLoaded)
                    {
                        AppLog.info(SIMPLE_NAME,"MY_COIN_BALANCE = " + myCoinBalance);

                        // Passes the current coin balance and two false flags to the payment
                        // gateway starter.
                        WalletPaymentGatewayActivity.start(
                                this, myCoinBalance, false, false
                        );
                    }
                }

                break;

            case R.id.mob_recharge_btn:

                if (!NetworkUtils.isConnectedToInternet(this))
                {
                    Toast.makeText(this, R.string.check_network,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(walletLoaded)
                    {
                        AppLog.info(SIMPLE_NAME, "mob_recharge_btn mMyCashBalance  = " + myCashBalanceUnused
                                + " mMyCashLimit = " + myCashLimitUnused);

                        // With a balance of 30 and a limit of 50, the dialog shows "50 " plus the
                        // currency and offers an invite button through InviteClickListener. A
                        // balance of 50 or more opens the recharge screen with the limit and
                        // currency.
                        if(myCashBalanceUnused < myCashLimitUnused)
                        {
                            String formattedMsg = myCashLimitUnused + " " + myCashCurrency;

                            DialogUtils.showDialog(
                                    this,
                                    getString(R.string.insufficient_balance),
                                    Html.fromHtml(getString(R.string.mycash_insufficient_balance_txt, formattedMsg)),
                                    getString(R.string.cancel),
                                    getString(R.string.yes_invite),
                                    null,
                                    new InviteClickListener(this), true
                            );
                        }
                        else
                        {
                            WalletMobileRechargeActivity.start(
                                    this, myCashLimitUnused, myCashCurrency
                            );
                        }
                    }
                }

                break;

            case R.id.get_offer_LL:

                if (offerStatus == 1)
                {
                }

                break;

            case R.id.my_referrer_info_rl:

                // hasReferrer comes from reply 1041 or 1036. Without a referrer, the search screen
                // gets the utid from the launch intent, or "" if there was none.
                if (hasReferrer)
                {
                    intent = new Intent(WalletHomeActivity.this, WalletReferrerActivity.class);

                    intent.putExtra("MY_REFERRER_NAME", referrerName);
                    intent.putExtra("MY_REFERRER_UID", referrerUid);
                    intent.putExtra("MY_REFERRER_PRO_IMG", referrerProImage);
                    intent.putExtra("MY_REFERRER_ADDED_TIME", referrerAddedTime);

                    startActivity(intent);
                }
                else
                {

                   intent = new Intent(WalletHomeActivity.this, ReferrerSearchActivity.class);
                    intent.putExtra("MY_REFERRER_UTID_SEARCH", referrerUtid);
                    startActivity(intent);
                }

                break;

            case R.id.my_referral_list_rl:

                // The referral list opens only when reply 1041 reported a count above zero.
                if(referralCount > 0)
                {
                    intent = new Intent(WalletHomeActivity.this, MyReferralListActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(this, R.string.no_referral_found, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.actionbar_back_selectionIV:
                finish();

                break;

            case R.id.walletMoreOptionIV:

                openVersionActivity();

                break;

        }
    }

    @Override
    public void onResponse(final ServerResponse response)
    {
        try
        {
            int action = response.getAction();

            // Only replies with status 1 or lower are handled. Any other reply is dropped without
            // a log entry or UI change.
            if (response.getStatus() <= 1)
            {
                AppLog.error(SIMPLE_NAME,response.getJsonObject().toString());
                final JSONObject json = response.getJsonObject();

                // Fields are written here on whatever thread delivers the reply. View work is
                // handed to runOnUiThread, which runs it at once when already on the main thread
                // and posts it otherwise.
                switch (action)
                {
                    case 1026:
                    {
                        AppLog.info(SIMPLE_NAME,"ACTION_GET_WALLET_INFORMATION : json = " + json.toString());
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {

                            // The flag is set and the updater is posted before parsing. If the
                            // coin info object is missing, getJSONObject throws into the catch,
                            // leaving the flag true and the balances at their earlier values.
                            walletLoaded = true;
                            runOnUiThread(new WalletLoadedUiUpdater(this));

                            AppLog.info(SIMPLE_NAME,"JsonObject " + json.toString());

                            coinConvertThreshold = json.optLong(ServerConstants.COIN_CONVERT_THRESHOLD);

                            JSONObject mMyCoinObject = json.getJSONObject(ServerConstants.MY_COIN_INFO);
                            myCoinBalance = mMyCoinObject.optLong(ServerConstants.COIN_BALANCE);
                            giftCoinBalance = mMyCoinObject.optLong(ServerConstants.GIFT_COIN_BALANCE);
                            pendingBalance = mMyCoinObject.optLong(ServerConstants.PENDING_BALANCE);
                            cashOutLimit = mMyCoinObject.optLong(ServerConstants.CASH_OUT_LIMIT);
                            cashOutState = mMyCoinObject.optInt(ServerConstants.CASH_OUT_STATE);
                            AppLog.info(SIMPLE_NAME
                                    ," mMyCoinAmount = " + myCoinBalance + " " + giftCoinBalance
                                            + " " + pendingBalance + " " + cashOutLimit
                            );

                            // Each successful reply recomputes myCashAvailable from whether the
                            // cash info object is present.
                            if(json.has(ServerConstants.VAR_MY_CASH_INFO))
                            {
                                myCashAvailable = true;

                                JSONObject myCashObject = json.getJSONObject(ServerConstants.VAR_MY_CASH_INFO);

                                myCashBalanceUnused = myCashObject.optLong(ServerConstants.VAR_CASH_BALANCE);
                                myCashLimitUnused = myCashObject.optLong(ServerConstants.VAR_LIMIT);
                                myCashReserveUnused = myCashObject.optLong(ServerConstants.VAR_RESERVE);
                                myCashCurrency = myCashObject.optString(ServerConstants.VAR_CURRENCY);

                                AppLog.info(SIMPLE_NAME
                                        , " mMyCashBalance = " + myCashBalanceUnused + " " +
                                                myCashLimitUnused + " " + myCashReserveUnused + " "
                                                + myCashCurrency);

                                if(myCashObject.has(ServerConstants.VAR_CASH_STATUS_INFO))
                                {
                                    JSONObject statusObj = myCashObject.getJSONObject(ServerConstants.VAR_CASH_STATUS_INFO);
                                    myCashStatus = statusObj.optInt(ServerConstants.VAR_CASH_STATUS);
                                }
                            }
                            else
                            {
                                myCashAvailable = false;
                            }

                            AppLog.info(SIMPLE_NAME, "mMyCashStatus == " + myCashStatus);

                            // This updater is posted only after all balance and cash fields have
                            // been written.
                            runOnUiThread(new WalletInfoUiUpdater(this));
                        }
                        else
                        {
                            runOnUiThread(new WalletInfoFailureUiUpdater(this));
                        }
                    }

                    break;

                    case 141:
                    {
                        AppLog.info(SIMPLE_NAME,"ACTION_GET_OFFER_LIST : json = " + json.toString());
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {

                            AppLog.info(SIMPLE_NAME,"ACTION_GET_OFFER_LIST : Sucs = " );
                            JSONArray offerListJsonArray = json.getJSONArray(ServerConstants.OFFER_LIST);
                            // Only the first offer is read. An empty array changes no field and
                            // posts nothing.
                            if (offerListJsonArray.length() >= 1)
                            {
                                JSONObject jsonObject = (JSONObject) offerListJsonArray.get(0);
                                offerId = jsonObject.optInt(ServerConstants.OFFER_ID);
                                offerName = jsonObject.optString(ServerConstants.OFFER_NAME);
                                offerDescription = jsonObject.optString(ServerConstants.OFFER_DESC);
                                offerMinAmount = jsonObject.optInt(ServerConstants.OFFER_MIN_AMOUNT);
                                offerMaxAmount = jsonObject.optInt(ServerConstants.OFFER_MAX_AMOUNT);
                                offerSubtitle = jsonObject.optString(ServerConstants.OFFER_CURRENCY);
                                offerValidUntil = jsonObject.optLong(ServerConstants.OFFER_VALID_UNTIL);
                                offerStatus = jsonObject.optInt(ServerConstants.OFFER_STATUS);

                                AppLog.info(SIMPLE_NAME,"mOfferMinAmount " + offerMinAmount + " mOfferMaxAmount " + offerMaxAmount + " mOfferName = " + offerName + " mOfferDesc = " + offerDescription + " mOfferId = " + offerId);
                                runOnUiThread(new OfferUiUpdater(WalletHomeActivity.this));
                            }
                        }
                        else
                        {
                            json.optInt("rc");
                        }
                    }

                    break;

                    case 1041:
                    {
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {

                            referrerFlag = json.optBoolean(ServerConstants.VAR_REFFERAL_FLAG);
                            // The reset means a reply without referrer info, or with a referral id
                            // of 0, leaves hasReferrer false. referrerFlag keeps the top-level
                            // value in that case and is forced true only for a non-zero id.
                            hasReferrer = false;//Reset

                            if(json.has(ServerConstants.VAR_REFERRER_INFO))
                            {
                                JSONObject jsonObject = json.getJSONObject(ServerConstants.VAR_REFERRER_INFO);

                                long referralId = jsonObject.optLong(ServerConstants.VAR_REFFERAL_ID);

                                if(referralId != 0)
                                {
                                    hasReferrer = true;
                                    referrerFlag = true;
                                    referrerName = jsonObject.optString(ServerConstants.VAR_REFFERAL_NAME);
                                    referrerUid = jsonObject.optString(ServerConstants.VAR_REFFERAL_UID);
                                    referrerAddedTime = jsonObject.optLong(ServerConstants.VAR_REFFERAL_ADDED_TIME);
                                    referrerProImage = jsonObject.optString(ServerConstants.VAR_REFFERAL_PRO_IMG);

                                    // Records in preferences that a referrer has been added. Reply
                                    // 1036 writes the same key.
                                    PreferenceStore.putBoolean("prefHaveAddedReferrer", true);
                                }
                            }

                            // The count is replaced only when its key is present, so an absent key
                            // keeps the previous value, which starts at 0.
                            if(json.has(ServerConstants.VAR_REFFERAL_COUNT))
                            {
                                referralCount = json.optInt(ServerConstants.VAR_REFFERAL_COUNT);
                                AppLog.info(SIMPLE_NAME,"ServerConstants.VAR_REFFERAL_COUNT == " + json.optInt(ServerConstants.VAR_REFFERAL_COUNT));
                            }

                            runOnUiThread(new ReferrerCountUiUpdater(this));
                        }
                    }

                    break;

                    case 1036:
                    {
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {
                            // A successful add only sets the flag and preference. The referrer
                            // name, uid, image and time stay as they were until a later 1041 reply
                            // fills them.
                            hasReferrer = true;
                            PreferenceStore.putBoolean("prefHaveAddedReferrer", true);

                            runOnUiThread(new ReferrerAddedUiUpdater(this));
                        }
                        else
                        {
                            // The failure updater receives the whole reply.
                            runOnUiThread(new ReferrerAddFailedUiUpdater(this, json));
                        }
                    }

                    break;

                    case 1072:

                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {
                            json.optString(ServerConstants.MESSAGE);

                            // The coin amount is forwarded unchanged to CoinUiUpdater and
                            // CoinBalanceUtils. This reply replaces the balances and limit but
                            // does not touch cashOutState.
                            final int amount = json.optInt(ServerConstants.COIN_AMOUNT);

                            JSONObject mMyCoinObject = json.getJSONObject(ServerConstants.MY_COIN_INFO);
                            myCoinBalance = mMyCoinObject.optLong(ServerConstants.COIN_BALANCE);
                            giftCoinBalance = mMyCoinObject.optLong(ServerConstants.GIFT_COIN_BALANCE);
                            pendingBalance = mMyCoinObject.optLong(ServerConstants.PENDING_BALANCE);
                            cashOutLimit = mMyCoinObject.optLong(ServerConstants.CASH_OUT_LIMIT);

                            AppLog.info(SIMPLE_NAME
                                    ," mMyCoinAmount = " + myCoinBalance + " " + giftCoinBalance + " " + pendingBalance + " " + cashOutLimit
                            );

                            runOnUiThread(new CoinUiUpdater(this, amount));

                            CoinBalanceUtils.updateCoinBalance(
                                    amount, cashOutLimit
                            );
                        }

                        break;

                    case 1051:
                    {
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {
                            AppLog.info(SIMPLE_NAME,"JsonObject " + json.toString());

                            // A success here triggers another wallet refresh, whose reply returns
                            // through this same method.
                            WalletApi.refreshWallet();
                        }
                    }

                    break;

                    case 1049:
                    {
                        final boolean success = json.optBoolean(ServerConstants.SUCCESS);
                        // The updater is posted on success and on failure, with the flag and the
                        // reply passed along.
                        runOnUiThread(new CashStatusUiUpdater(this, success, json));
                    }

                    break;

                    case 1045:
                    {
                        if (json.optBoolean(ServerConstants.SUCCESS))
                        {
                            ArrayList<WalletOffer> offerList = new WalletOfferParser().parse(json);

                            // An empty parsed list posts nothing, so both offer sections keep
                            // their current visibility.
                            if (offerList.size() > 0)
                            {
                                runOnUiThread(new OfferListUiUpdater(this, offerList));

                            }
                        }

                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the JSON getters or the cast ends handling of this reply. Fields
            // written before the throw keep their new values.
            AppLog.error(SIMPLE_NAME,"" + e.toString());
        }

    }

    private final void scrollAfterDelay(final NestedScrollView scrollView, final RelativeLayout view)
    {
        try
        {
            // Schedules DelayedScrollRunnable 1500 ms later. Any exception from posting is
            // swallowed.
            scrollView.postDelayed(new DelayedScrollRunnable(this, scrollView), 1500L);
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Touches views, so it must run on the main thread. It does nothing visible when the cash
     * feature is unavailable.
     */
    final void updateMyCash()
    {
        if (!myCashAvailable)
        {
            AppLog.info(SIMPLE_NAME, "updateMyCash == Feature Not Available.");
        }
        else
        {
            myCashLayout.setVisibility(View.VISIBLE);
            // A balance of 250 is shown as "250 " followed by the currency string.
            myCashText.setText(myCashBalanceUnused + " " + myCashCurrency);

            // Status 1 shows the pending button in place of recharge. Status 2 shows the success
            // dialog and restores recharge. Any other value shows recharge only.
            switch (myCashStatus)
            {
                case 1:
                    mobPendingButton.setVisibility(View.VISIBLE);
                    mobRechargeButton.setVisibility(View.GONE);
                    break;

                case 2:

                    DialogUtils.showDialog(
                            (Activity) this,
                            "",
                            (CharSequence) getString(R.string.mob_recharge_sucs_msg),
                            getResources().getString(R.string.ok),
                            (View.OnClickListener) null,
                            true
                    );

                    mobPendingButton.setVisibility(View.GONE);
                    mobRechargeButton.setVisibility(View.VISIBLE);

                    break;

                default:
                    mobPendingButton.setVisibility(View.GONE);
                    mobRechargeButton.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    final void updateMyCoins()
    {
        // Appending "" turns each long balance into its decimal text.
        myCoinText.setText(myCoinBalance + "");
        giftCoinText.setText(giftCoinBalance + "");
    }

    /**
     * Switches the convert, cash-out, buy and recharge buttons together. The pending button is not
     * affected.
     */
    void setButtonsClickable(boolean isClickable)
    {
        if (isClickable)
        {
            coinConvertButton.setClickable(true);
            cashOutButton.setClickable(true);
            buyCoinButton.setClickable(true);
            mobRechargeButton.setClickable(true);
        }
        else
        {
            coinConvertButton.setClickable(false);
            cashOutButton.setClickable(false);
            buyCoinButton.setClickable(false);
            mobRechargeButton.setClickable(false);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object object)
    {
        switch (action)
        {
            // Local actions 6011 and 10003 both close this screen.
            case 6011:
            {
                finish();
            }

            break;

            case 10003:
            {
                finish();
            }

            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppLog.info(SIMPLE_NAME,"onPause Called.." + System.currentTimeMillis());
    }
    @Override
    public void onDestroy()
    {
        // Unregisters with the same array used in onCreate, before super.onDestroy.
        MessageDispatcher.getInstance().removeListener(actionIds, this);
        AppLog.info(SIMPLE_NAME,"onDestroy ++++++++++");
        super.onDestroy();
    }
}
