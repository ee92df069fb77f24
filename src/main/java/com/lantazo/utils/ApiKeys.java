/*
 * Holds key strings, plus a few small integers, that other code names when it reads or writes
 * keyed values, so each key is spelled in one place. Every member is a public static field, there
 * are no methods, and no field is final. The class therefore acts as shared mutable state:
 * assigning to any field changes what every later reader sees. Several fields hold the same string
 * under different names, so those fields address one key. No instance or setup is needed, because
 * the fields get their values when the class is first initialized.
 */
package com.lantazo.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance adds nothing,
 * since every member is static and is reached as ApiKeys.fieldName.
 */
public class ApiKeys {
	/**
	 * Holds the same string as coinAmountText, so code using either field reads or writes the same
	 * key.
	 */
	public static  String coinAmount    = "coinAmount";
	/**
	 * Its value is not the same as cashAmount's, so these are two separate keys despite the
	 * similar names. Data stored under one is not found by a lookup under the other.
	 */
	public static  String cashAmnt    = "cashAmnt";
	public static  String accountCode    = "ac";
	/**
	 * Shares its value with nameShort. If code writes both into one keyed container, the second
	 * write replaces the first.
	 */
	public static  String name    = "nm";
	public static  String time    = "tm";
	public static  String tabNumber    = "tN";
	public static  String showFaq    = "showFaq";
	public static  String cashConvertMinValue    = "cnCnvMinV";
	public static  String cashBonusType    = "cnBnType";
	public static  String contactIds    = "contactIds";
	public static  String lot    = "lot";
	public static  String paymentStatus    = "pSts";
	public static  String accountId    = "acId";
	public static  String faqButtonText    = "faqButtonText";
	/**
	 * Its value differs from chatRupee's only in letter case. Any exact string comparison treats
	 * the two as different keys.
	 */
	public static  String chatRp    = "chRP";
	public static  String paymentMethodTypeId    = "paymentMethodTypeId";
	public static  String uniqueId    = "uId";
	public static  String infoOn    = "infOn";
	/**
	 * scaleFactor, scaleValue and scaleLevel all hold the same string, so all three fields name
	 * one key.
	 */
	public static  String scaleFactor    = "scl";
	public static  String mediaType    = "mt";
	public static  String isSuspended    = "isSuspended";
	public static  String cashList    = "cashLst";
	public static  String externalProductId    = "externalProductId";
	/**
	 * Holds the same string as fullName. A value written under firstName is what a reader using
	 * fullName gets back.
	 */
	public static  String firstName    = "fn";
	public static  String callTime    = "calT";
	public static  String newsFeedList    = "newsFeedList";
	public static  String transRef    = "tr";
	public static  String showCancelButton    = "shwCancelBtn";
	public static  String balanceValue    = "blnc";
	public static  String paymentMethodTypeName    = "paymentMethodTypeName";
	public static  String requestId    = "rid";
	public static  String callId    = "callID";
	/**
	 * Shares its string with iconUrl, so an image address and an icon address written to one keyed
	 * container would occupy the same slot.
	 */
	public static  String imageUrl    = "iurl";
	public static  String rewardType    = "rewardType";
	public static  String cancelMsg    = "cancelMsg";
	/**
	 * Holds the same string as accountBalance, while balanceValue, balanceCount and currentBalance
	 * each hold a string of their own.
	 */
	public static  String balance    = "balance";
	public static  String receipt    = "recipt";
	public static  String group    = "gr";
	public static  String balanceCount    = "blc";
	public static  String imageId    = "imgId";
	/**
	 * Has no initializer, so Java sets it to 0 when the class is initialized. Because it is not
	 * final, any code can still change that value for every reader.
	 */
	public static  int intZero;
	public static  String cancelCellMsg    = "cancelCellMsg";
	/**
	 * Shares its string with cashOutLimitAlt. minCashOutLimit and maxCashOutLimit are separate
	 * keys.
	 */
	public static  String cashOutLimit    = "cashOutLimit";
	public static  String userId    = "userId";
	public static  String country    = "cnty";
	/**
	 * Shares its string with profileImageUrl, so both names refer to the same key.
	 */
	public static  String profileImage    = "prIm";
	/**
	 * Holds the same string as imageWidthAlt, just as imageHeight and imageHeightAlt share one
	 * string.
	 */
	public static  String imageWidth    = "iw";
	/**
	 * intZero through intFour run from 0 to 4 in steps of one. They are plain static ints rather
	 * than constants, so the compiler does not inline them and they cannot serve as switch case
	 * labels. For example, after ApiKeys.intOne = 5, every later read gets 5.
	 */
	public static  int intOne    = 1;
	public static  String totalIncome    = "ttlInc";
	public static  String maxCashOutLimit    = "maxCashOutLimit";
	public static  String freeCoinQuantity    = "freeCoinQuantity";
	public static  String mobile    = "mbl";
	/**
	 * This string differs from the one shared by issue and issueType, so it names its own key.
	 */
	public static  String issued    = "issa";
	public static  String imageHeight    = "ih";
	public static  int intTwo    = 2;
	public static  String minCashOutLimit    = "minCashOutLimit";
	public static  String networkId    = "networkId";
	public static  String personalNumber    = "psnc";
	public static  String coverImage    = "cIm";
	public static  String albumName    = "albn";
	public static  int intThree    = 3;
	public static  String currency    = "currency";
	public static  String coinBundleId    = "coinBundleId";
	public static  String watermarkImage    = "wim";
	public static  String reason    = "re";
	/**
	 * Reassigning only one of iconUrl and imageUrl would split the code that uses them across two
	 * different keys from then on.
	 */
	public static  String iconUrl    = "iurl";
	public static  int intFour    = 4;
	public static  String lockedBalance    = "lockedBalance";
	public static  String isApplicableForFirstTime    = "isApplicableForFirstTime";
	public static  String friendStatus    = "frnS";
	public static  String sequence    = "seq";
	public static  String albumList    = "albumList";
	public static  String latitude    = "lat";
	public static  String maturedBalance    = "maturedBalance";
	public static  String customMessage    = "customMessage";
	public static  String success    = "sucs";
	public static  String isDefault    = "isDflt";
	public static  String albumItems    = "albLst";
	/**
	 * Its string differs from longitudeAlt's, so a value stored under one longitude key is not
	 * found under the other.
	 */
	public static  String longitude    = "lng";
	public static  String numberType    = "numTyp";
	public static  String bundleTypeName    = "bundleTypeName";
	public static  String refCount    = "refCount";
	/**
	 * Has the same value as balance. Changing only one of the two fields at runtime would make the
	 * two names point at different keys.
	 */
	public static  String accountBalance    = "balance";
	public static  String mediaAlbumList    = "mediaAlbumList";
	public static  String longitudeAlt    = "lon";
	public static  String coinId    = "coinId";
	public static  String bundleTypeId    = "bundleTypeId";
	public static  String awardedQuantity    = "awardedQuantity";
	/**
	 * Holds the same string as messageText. bodyMessage, customMessage and pendingMessage each
	 * hold different strings.
	 */
	public static  String message    = "msg";
	public static  String imageList    = "imageList";
	public static  String location    = "lctn";
	public static  String coinName    = "coinName";
	public static  String chatUser    = "chtUsr";
	public static  String userDetails    = "userDetails";
	public static  String currentBalance    = "curBlnc";
	public static  String caption    = "cptn";
	public static  String cashAddReferral    = "cnAddRfrr";
	/**
	 * Starts with the same string as cashOutLimit. Since neither is final, the two stay equal only
	 * until one is reassigned.
	 */
	public static  String cashOutLimitAlt    = "cashOutLimit";
	public static  String paymentGatewayType    = "pmntGtwyType";
	public static  String workList    = "workList";
	public static  String cashBuy    = "cnBuy";
	public static  String status    = "sts";
	public static  String referrer    = "rfrr";
	public static  String cashBonusId    = "cnBnId";
	public static  String friends    = "frnds";
	public static  String educationList    = "educationList";
	public static  String cashCashout    = "cnCshout";
	public static  String isStatus    = "ists";
	public static  String details    = "dtls";
	public static  String giftCoinConversionBundles    = "giftCoinConversionBundles";
	public static  String totalFriends    = "ttlFrnds";
	public static  String skillList    = "skillList";
	public static  String cashExchange    = "cnExcnge";
	/**
	 * Shares its string with typeLabel. typeCode and TYPE_ID hold different strings, so those are
	 * separate keys.
	 */
	public static  String type    = "type";
	public static  String memberId    = "mmbrId";
	/**
	 * id, identifier and idValue all hold the same string. idList holds a different string and is
	 * a separate key.
	 */
	public static  String id    = "id";
	public static  String channelList    = "chnlList";
	public static  String action    = "actn";
	public static  String cashTransfer    = "cnTrnsfr";
	public static  String noCount    = "nc";
	/**
	 * Holds the same string as memberKind. memberTypeList is a different key.
	 */
	public static  String memberType    = "mmbrTyp";
	public static  String conversionRate    = "conversionRate";
	public static  String channelId    = "chnlId";
	public static  String packageId    = "pckId";
	public static  String contentName    = "cnm";
	public static  String notificationLevel    = "nl";
	public static  String memberTypeList    = "mmbrTypList";
	public static  String active    = "active";
	public static  String title    = "ttl";
	public static  String connectionList    = "cnLst";
	public static  String position    = "pstn";
	public static  String notifSettings    = "ns";
	public static  String nameShort    = "nm";
	public static  String transactions    = "trns";
	public static  String profileImageUrl    = "prIm";
	public static  String connection    = "cnn";
	public static  String contentType    = "ct";
	public static  String timeline    = "tl";
	public static  String icon    = "icn";
	public static  String isGift    = "isGift";
	public static  String totalChannels    = "ttlChnl";
	public static  String conversation    = "cnv";
	/**
	 * Shares its string with descText. description2 holds a longer string and is a separate key.
	 */
	public static  String description    = "desc";
	/**
	 * Holds the same string as inviteLink. A list of items and an invite link written to one keyed
	 * container would collide.
	 */
	public static  String itemList    = "il";
	public static  String detailIcon    = "dtlIcn";
	public static  String rate    = "rt";
	public static  String reasons    = "rsns";
	public static  String fullName    = "fn";
	public static  String fileType    = "ft";
	public static  String inviteCount    = "ic";
	public static  String smallIcon    = "smlIcn";
	public static  String logId    = "logId";
	public static  String identifier    = "id";
	public static  String switchIp    = "swIp";
	public static  String content    = "cntn";
	public static  String isFlag    = "is";
	public static  String referenceCode    = "rfrncCd";
	public static  String toOrFrom    = "toOrFrom";
	public static  String descText    = "desc";
	public static  String switchPrice    = "swPr";
	public static  String degree    = "dgr";
	/**
	 * Holds the same string as issueType, so those two names refer to one key.
	 */
	public static  String issue    = "iss";
	public static  String comShopCatId    = "comShopCatId";
	public static  String report    = "rpt";
	public static  String mobileAccount    = "mbAccount";
	public static  String specialRoom    = "spRoom";
	public static  String sessionId    = "sId";
	public static  String granted    = "grtd";
	public static  String inviteLink    = "il";
	public static  String typeDescription    = "typDsc";
	public static  String messageText    = "msg";
	public static  String mobileVendor    = "mbVendor";
	public static  String cashAmount    = "cashAmount";
	public static  String offerType    = "ofrTyp";
	public static  String affiliate    = "af";
	public static  String comments    = "comments";
	public static  String typeCode    = "typ";
	/**
	 * Shares its string with infoDetails. infoOn is a separate key.
	 */
	public static  String infoText    = "info";
	public static  String countryIso    = "cntrIso";
	public static  String coinAmountText    = "coinAmount";
	public static  String memberKind    = "mmbrTyp";
	public static  String scaleValue    = "scl";
	public static  String commentId    = "cmnId";
	public static  String memberFee    = "mbrFe";
	public static  String paymentValue    = "pmv";
	public static  String investmentList    = "invstmntLst";
	/**
	 * currencyCodeIso, currencyIso, currencyISOCode and countryIso all hold different strings, so
	 * they are four distinct keys.
	 */
	public static  String currencyCodeIso    = "curnIso";
	public static  String handlerName    = "handlerName";
	public static  String skillCode    = "skl";
	public static  String comment    = "cmn";
	public static  String buttonColor    = "btnClr";
	public static  String groupId    = "groupId";
	public static  String units    = "units";
	public static  String currencyIso    = "currencyIso";
	public static  String coverImageX    = "cimX";
	public static  String skill    = "skill";
	public static  String likes    = "likes";
	public static  String currencyName    = "crncy";
	public static  String shortDesc    = "shortDesc";
	public static  String transactionDetails    = "trnsDtls";
	public static  String newCategoryList    = "nCatList";
	public static  String coverImageY    = "cimY";
	public static  String titleText    = "tt";
	public static  String newsFeedId    = "nfId";
	public static  String upgradeMap    = "upgrdMap";
	public static  String isEmailMandatory    = "isEmailMandatory";
	public static  String eventType    = "eTyp";
	public static  String categoryName    = "catName";
	public static  String imageWidthAlt    = "iw";
	public static  String issueType    = "iss";
	public static  String listType    = "lType";
	public static  String operationType    = "oprtnTyp";
	public static  String sortOrder    = "sortOrder";
	public static  String giftSaleDetail    = "giftSaleDetail";
	public static  String typeLabel    = "type";
	public static  String imageHeightAlt    = "ih";
	public static  String groupName    = "gNm";
	public static  String startTime    = "stTm";
	public static  String transactionType    = "trnsTyp";
	public static  String order    = "order";
	public static  String productId    = "productId";
	public static  String subscription    = "subsc";
	public static  String work    = "wrk";
	public static  String groupIdentifier    = "grpId";
	public static  String postTime    = "pstTm";
	/**
	 * Its string is not the same as transferId's, so these are distinct keys despite the similar
	 * names.
	 */
	public static  String transactionId    = "transId";
	public static  String interval    = "intrvl";
	public static  String price    = "prc";
	public static  String newSubscriptionIds    = "npSubIds";
	public static  String education    = "edu";
	public static  String showAd    = "sAd";
	public static  String endTime    = "endTm";
	public static  String transactionList    = "trnsList";
	public static  String myCoin    = "myCoin";
	public static  String remark    = "rmk";
	public static  String newUnsubscriptionIds    = "npUnSubIds";
	public static  String chatIp    = "chIp";
	public static  String inOnHold    = "inOH";
	public static  String createTime    = "crt";
	public static  String bodyMessage    = "bdyMsg";
	public static  String giftCoin    = "giftCoin";
	public static  String investmentUnits    = "invstmntUnts";
	public static  String subscriptionType    = "subscType";
	/**
	 * Differs from chatRp only in the case of its last letter, so the two fields name different
	 * keys.
	 */
	public static  String chatRupee    = "chRp";
	public static  String birthday    = "bDay";
	public static  String cutValue    = "cut";
	public static  String commissionType    = "cmsnTyp";
	public static  String totalCoin    = "totalCoin";
	public static  String exchangeRate    = "exchangeRate";
	public static  String hiddenId    = "hid";
	public static  String userPassword    = "usrPw";
	public static  String schedulePm    = "schPm";
	public static  String groupMute    = "gpmut";
	public static  String goldCoin    = "goldCoin";
	public static  String connectionId    = "cnId";
	public static  String notificationIdList    = "ntIDLst";
	public static  String date    = "dt";
	public static  String subCategory    = "scat";
	public static  String tag    = "tg";
	public static  String referrerType    = "rfrTyp";
	public static  String transferCharge    = "transferCharge";
	/**
	 * Its string differs from currencyIso's only in wording and case, yet any exact comparison
	 * treats them as two keys.
	 */
	public static  String currencyISOCode    = "currencyISOCode";
	public static  String avatarRecord    = "avsrn";
	public static  String peerToPeer    = "p2p";
	public static  String admin    = "admin";
	public static  String terminalId    = "tid";
	public static  String infographicImage    = "infgrphcImg";
	public static  String maxTransferAmount    = "mxTrnfrCnAmnt";
	public static  String referenceList    = "reflist";
	public static  String suggestion    = "sugt";
	public static  String pending    = "pen";
	public static  String ePrice    = "ePr";
	public static  String state    = "st";
	public static  String referenceBonus    = "rfrncBns";
	public static  String rule    = "rule";
	public static  String referrerId    = "rfrrId";
	public static  String formatMode    = "fm";
	public static  String version    = "vsn";
	public static  String mobilePhonePref    = "mblPhPr";
	public static  String statusLength    = "stsLen";
	public static  String infoDetails    = "info";
	public static  String rulesList    = "rulesList";
	public static  String referenceId    = "refId";
	public static  String suggestionText    = "sgstn";
	public static  String oldPassword    = "oPw";
	public static  String profileImagePrivacy    = "prImPr";
	public static  String nextIndex    = "nxtIndx";
	public static  String instruction    = "instrctn";
	public static  String ruleItemId    = "ruleItemId";
	public static  String referralWay    = "rfrWy";
	public static  String hashtag    = "htn";
	public static  String newPassword    = "nPw";
	public static  String birthdayPrivacy    = "bdPr";
	public static  String serverMap    = "srvrMp";
	public static  String investmentType    = "invstmntTyp";
	public static  String ruleName    = "ruleName";
	public static  String googlePlayInstallReference    = "gPlayInsRef";
	public static  String skipCount    = "sk";
	public static  String numberOfHidden    = "nOfHd";
	public static  String coverImagePrivacy    = "cImPr";
	public static  String serverIp    = "srvrIP";
	public static  String maturityTime    = "mtrtyTm";
	/**
	 * Holds a different string from description and descText, so it is read and written separately
	 * from them.
	 */
	public static  String description2    = "description";
	public static  String accepted    = "accepted";
	/**
	 * This is the third field holding this string, after scaleFactor and scaleValue.
	 */
	public static  String scaleLevel    = "scl";
	public static  String mobileDc    = "mblDc";
	public static  String versionMessage    = "vsnMsg";
	public static  String serverPort    = "srvrPrt";
	public static  String showConditions    = "shwCndtns";
	public static  String ruleType    = "ruleType";
	public static  String addTime    = "addTime";
	public static  String mediaDocument    = "mdc";
	public static  String phoneNumber    = "phnNo";
	public static  String downloadMandatory    = "dwnMnd";
	public static  String ownIp    = "oIP";
	public static  String editType    = "edtTyp";
	public static  String coinQuantity    = "coinQuantity";
	public static  String myReferralStatus    = "myRefSts";
	public static  String hashtagList    = "htgList";
	public static  String device    = "dvc";
	public static  String messageCount    = "mc";
	public static  String outputPort    = "oPrt";
	public static  String pendingMessage    = "pendingMsg";
	public static  String cashQuantity    = "cashQuantity";
	public static  String addPermitted    = "addPrmtd";
	public static  String countryCode    = "cc";
	public static  String deviceCode    = "dvcc";
	public static  String groupMembers    = "groupMembers";
	public static  String idList    = "ids";
	public static  String brandParameter    = "brndPrmtr";
	public static  String cashInfo    = "cashInfo";
	public static  String cashReBonusId    = "cnReBnId";
	public static  String commentContentId    = "cmntcntntId";
	public static  String friendId    = "fndId";
	public static  String removedMembers    = "removedMembers";
	/**
	 * This is the third field holding this string, after id and identifier. Reassigning any one of
	 * them leaves the other two unchanged.
	 */
	public static  String idValue    = "id";
	public static  String isConditionAgreed    = "isCondiAgrd";
	/**
	 * Holds a different string from transactionId, so the two names are not interchangeable.
	 */
	public static  String transferId    = "tranId";
	public static  String noConnection    = "nocn";
	public static  String listCount    = "lc";
	public static  String futureIds    = "futIds";
	public static  String contactList    = "contactList";
	public static  String notification    = "nt";
	public static  String kycSubmitted    = "kycSubmtd";
	/**
	 * Keys that the request and reply code names and that had no field yet.
	 */
	public static  String ACTIVITY_ID    = "activityId";
	/**
	 * Fields from here on use upper-case names alongside lower-case ones, but each is declared the
	 * same way, public static and not final. The naming style makes no difference to behavior.
	 */
	public static  String AUDIO_TAG_ARRAY    = "audioTagArray";
	public static  String CASH_BALANCE    = "cashBalance";
	public static  String CASH_CURRENCY    = "cashCurrency";
	public static  String CASH_OUT_STATE    = "cashOutState";
	public static  String CASH_WALLETS    = "cashWallets";
	public static  String CHAT_FORWARD_INFO    = "chatForwardInfo";
	public static  String COIN_BUNDLE_PRICE    = "coinBundlePrice";
	public static  String COIN_CONVERSION_MIN_VALUE    = "coinConversionMinValue";
	public static  String COIN_WALLET    = "coinWallet";
	public static  String CONTENT_ID    = "contentId";
	public static  String CVR_HEIGHT    = "cvrHeight";
	public static  String CVR_WIDTH    = "cvrWidth";
	public static  String DEVICE_TYPE    = "deviceType";
	public static  String EARNED_COINS    = "earnedCoins";
	public static  String GENDER    = "gender";
	public static  String HANDSET_TYPE    = "handsetType";
	public static  String HIDDEN    = "hidden";
	public static  String IMGES_LISTS    = "imgesLists";
	public static  String IMG_TITLE    = "imgTitle";
	/**
	 * The fields with a KEY_ prefix hold plain strings like the others; the prefix is not part of
	 * the key text.
	 */
	public static  String KEY_COMMENT_TYPE    = "commentType";
	public static  String KEY_CURRENT_LONGITUDE    = "currentLongitude";
	public static  String KEY_FRIEND_UPDATE_TIME    = "friendUpdateTime";
	public static  String KEY_LIVE_FLAG    = "liveFlag";
	public static  String KEY_LIVE_TIME    = "liveTime";
	public static  String KEY_MEDIA_TAGS    = "mediaTags";
	public static  String KEY_OLD_LIVE_TIME    = "oldLiveTime";
	public static  String KEY_STATUS_TEXT    = "statusText";
	public static  String KEY_TAG_START_INDEX    = "tagStartIndex";
	/**
	 * The key text is used exactly as written, so a reader must spell it the same way to match.
	 */
	public static  String LIVE_COMMNT_TYPE    = "liveCommntType";
	public static  String MESSAGE_TYPE    = "messageType";
	public static  String MOBILE_DIALING_CODE    = "mobileDialingCode";
	public static  String NEWS_PORTAL_NEW_CATEGORY_IDS    = "newsPortalNewCategoryIds";
	public static  String NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS    = "newsPortalNewCategoryUnsubscriptionIds";
	public static  String NOTIFICATION_PACKET_ID    = "notificationPacketId";
	/**
	 * Holds a different string from skipCount and START_INDEX, so each of these names its own key.
	 */
	public static  String OFFSET    = "offset";
	public static  String PLATFORM    = "platform";
	public static  String POST_TYPE    = "postType";
	public static  String PURCHASE_LIST    = "purchaseList";
	public static  String QUANTITY    = "quantity";
	public static  String RECOVERY_TYPE    = "recoveryType";
	public static  String REGISTRATION_ID    = "registrationId";
	public static  String REQUEST_SOURCE    = "requestSource";
	public static  String REQUEST_TYPE    = "requestType";
	public static  String SCROLL    = "scroll";
	public static  String SEARCH_PARAM    = "searchParam";
	public static  String SL    = "sl";
	public static  String START_INDEX    = "startIndex";
	public static  String STT    = "stt";
	public static  String TYPE_ID    = "typeId";
	public static  String USER_IDENTITY    = "userIdentity";
	public static  String UTC_TIME    = "utcTime";
	public static  String UUID_LIST    = "uuidList";
	/**
	 * Holds a different string from cashAmount, coinAmount and cashAmnt, so it is a fourth key.
	 */
	public static  String amount    = "amount";
	public static  String bundleType    = "bundleType";
	public static  String cashBalanceList    = "cashBalanceList";
	public static  String direction    = "direction";
	/**
	 * Holds a different string from investmentList, investmentUnits and investmentType, so none of
	 * them collide.
	 */
	public static  String investmentId    = "investmentId";
	public static  String itemId    = "itemId";
	public static  String last    = "last";
	/**
	 * The key keeps its upper-case ending, so a lookup spelled with lower-case letters would not
	 * match it.
	 */
	public static  String streamID    = "streamID";
	public static  String superAdminId    = "superAdminId";
	/**
	 * The last declared field. Like all the others it is static and not final, and it is set when
	 * the class is initialized.
	 */
	public static  String targetId    = "targetId";
}
