/*
 * Catalogues the analytics events the program can record, binding each constant to one EventType
 * category and a fixed string key. Callers pick a constant and read getType and getKey, so a
 * category and its key always travel together and can't be mismatched at the call site. Both
 * values are set in the constructor and only read afterwards, so the table is fixed for the life
 * of the program. A constant's name, category and key are three separate things: a PAGE_ or CLICK_
 * prefix in the name does not set the category, and the key seldom equals the lowercased name.
 */
package analytics.events;

/**
 * Declaration order fixes each constant's ordinal() and the order values() returns them in, so
 * inserting a constant mid-list shifts the ordinal of every constant after it, while appending at
 * the end leaves existing ordinals alone.
 */
public enum AnalyticsEvent {
    /**
     * The second argument is the key getKey returns. valueOf resolves the constant name, such as
     * PAGE_LIST, not the key "list", so finding a constant from a key needs a scan over values()
     * comparing getKey.
     */
    PAGE_LIST(EventType.PAGE, "list"),
    PAGE_AD_VIEW(EventType.PAGE, "ad_view"),
    PAGE_TIP_AD(EventType.PAGE, "tip_ad"),
    PAGE_TIP_AD_OPEN(EventType.PAGE, "tip_ad_open"),
    /**
     * Keys are not unique per constant: "report_ad" is also the key of CLICK_REPORT_AD, and the
     * two differ only in getType, PAGE versus CLICK; "report_ad_submit" and "insert_ad_submit" are
     * shared the same way.
     */
    PAGE_REPORT_AD(EventType.PAGE, "report_ad"),
    PAGE_REPORT_AD_ERROR(EventType.PAGE, "report_ad_error"),
    PAGE_REPORT_AD_SUBMIT(EventType.PAGE, "report_ad_submit"),
    PAGE_INSERT_AD_SHOW(EventType.PAGE, "insert_ad_show"),
    PAGE_INSERT_AD_SUBMIT(EventType.PAGE, "insert_ad_submit"),
    PAGE_INSERT_PAIDAD_SUBMIT(EventType.PAGE, "insert_paid_ad_submit"),
    PAGE_INSERT_AD_ERROR(EventType.PAGE, "insert_ad_error"),
    PAGE_EDIT_AD_SHOW(EventType.PAGE, "ad_edit_show"),
    PAGE_EDIT_AD_SUBMIT(EventType.PAGE, "ad_edit_submit"),
    PAGE_EDIT_AD_ERROR(EventType.PAGE, "ad_edit_error"),
    PAGE_DELETE_AD_SHOW(EventType.PAGE, "delete_ad_show"),
    PAGE_DELETE_AD_SUBMIT(EventType.PAGE, "delete_ad_submit"),
    PAGE_ACTIVATE_AD_SUBMIT(EventType.PAGE, "activate_ad"),
    PAGE_DELETE_AD_CONFIRMATION(EventType.PAGE, "delete_ad_confirmation"),
    PAGE_DELETE_AD_ERROR(EventType.PAGE, "delete_ad_error"),
    PAGE_AD_REPLY_SHOW(EventType.PAGE, "ad_reply_show"),
    PAGE_AD_REPLY_SUBMIT(EventType.PAGE, "ad_reply_submit"),
    PAGE_AD_REPLY_ERROR(EventType.PAGE, "ad_reply_error"),
    PAGE_MY_SAVED_ADS(EventType.PAGE, "my_saved_ads"),
    PAGE_STATIC_PAGES(EventType.PAGE, "static_pages"),
    PAGE_MY_SAVED_SEARCHES(EventType.PAGE, "my_saved_searches"),
    PAGE_MY_PACK(EventType.PAGE, "my_pack"),
    PAGE_MY_STATISTICS(EventType.PAGE, "my_statistics"),
    PAGE_MY_ADS(EventType.PAGE, "my_ads"),
    PAGE_RESET_PASSWORD(EventType.PAGE, "reset_password"),
    PAGE_RESET_PASSWORD_SENT_SUCCESS(EventType.PAGE, "reset_password_sent_success"),
    PAGE_MY_INFORMATION(EventType.PAGE, "my_information"),
    PAGE_MY_ACCOUNT(EventType.PAGE, "my_account"),
    PAGE_REGISTER_PAGE(EventType.PAGE, "register_page"),
    PAGE_REGISTER_PAGE_CONFIRMATION(EventType.PAGE, "register_page_confirmation"),
    PAGE_REGISTER_PAGE_ERROR(EventType.PAGE, "register_page_error"),
    /**
     * The key here differs from the name: PAGE_OPTIONS_MOBILE yields "contact_seller", and the
     * next two yield "call_seller" and "sms_seller". Renaming a constant therefore never changes
     * its key, and editing a key never renames the constant.
     */
    PAGE_OPTIONS_MOBILE(EventType.PAGE, "contact_seller"),
    PAGE_CALL_MOBILE(EventType.PAGE, "call_seller"),
    PAGE_SMS_MOBILE(EventType.PAGE, "sms_seller"),
    PAGE_ACCOUNT_LOGGED_IN(EventType.PAGE, "account_logged_in"),
    PAGE_ACCOUNT_LOGGED_OUT(EventType.PAGE, "account_logged_out"),

    /**
     * Uses for app rating
     */
    PAGE_RATING_DO_YOU_LOVE_THE_APP(EventType.PAGE, "rate_index"),
    /**
     * Keys in this group all start with "rate_". The entries under the SUGGEST_TO_RATE names
     * extend "rate_positive" and those under SUGGEST_TO_COMPLAIN extend "rate_negative"; for
     * example, PAGE_RATING_SUGGEST_TO_RATE_LATER yields "rate_positive_remind".
     */
    PAGE_RATING_SUGGEST_TO_RATE_THE_APP(EventType.PAGE, "rate_positive"),
    PAGE_RATING_SUGGEST_TO_COMPLAIN(EventType.PAGE, "rate_negative"),
    PAGE_RATING_SUGGEST_TO_RATE_ACCEPT(EventType.PAGE, "rate_positive_store"),
    PAGE_RATING_SUGGEST_TO_RATE_DECLINE(EventType.PAGE, "rate_positive_nextversion"),
    PAGE_RATING_SUGGEST_TO_RATE_LATER(EventType.PAGE, "rate_positive_remind"),
    PAGE_RATING_SUGGEST_TO_COMPLAIN_ACCEPT(EventType.PAGE, "rate_negative_feedback"),
    PAGE_RATING_SUGGEST_TO_COMPLAIN_DECLINE(EventType.PAGE, "rate_negative_nextversion"),

    PAGE_MSGC_CHAT(EventType.PAGE, "msgc_chat"),
    PAGE_MSGC_CONVERSATIONS(EventType.PAGE, "msgc_conversations"),
    PAGE_MSGC_CHAT_SEND(EventType.PAGE, "msgc_chat_send"),

    /**
     * CLICK_SMS_BUMP carries the same key, "bump_ad_sms", so only the category tells these two
     * apart.
     */
    PAGE_SMS_BUMP_CONFIRMATION(EventType.PAGE, "bump_ad_sms"),

    /**
     * Uses for shop information
     */
    PAGE_SHOP_LISTING(EventType.PAGE, "shop_listing"),
    PAGE_SHOP_VIEW(EventType.PAGE, "shop_view"),
    PAGE_SHOP_INFO(EventType.PAGE, "shop_info"),
    PAGE_SHOP_CONTACT(EventType.PAGE, "shop_contact"),
    PAGE_SHOP_PHONE(EventType.PAGE, "shop_phone"),
    PAGE_SHOP_URL(EventType.PAGE, "shop_url"),
    PAGE_SHOP_FB(EventType.PAGE, "shop_fb"),
    PAGE_SHOP_MAP(EventType.PAGE, "shop_map"),
    PAGE_SHOP_REPLY_VIEW(EventType.PAGE, "shop_reply_view"),
    PAGE_SHOP_REPLY_CONFIRM(EventType.PAGE, "shop_reply_confirm"),

    PAGE_APP_FIRST_LAUNCH(EventType.PAGE, ""),

    /**
     * Uses for capture the click action
     */
    CLICK_SEND_EMAIL_VIEW(EventType.CLICK, "send_email_view"),
    CLICK_SEND_EMAIL_CONFIRM(EventType.CLICK, "send_email_confirm"),
    CLICK_CALL_MOBILE(EventType.CLICK, "call_mobile"),
    CLICK_SMS_MOBILE(EventType.CLICK, "sms_mobile"),
    CLICK_REPORT_AD(EventType.CLICK, "report_ad"),
    CLICK_REPORT_AD_SUBMIT(EventType.CLICK, "report_ad_submit"),
    CLICK_SAVE_SEARCH(EventType.CLICK, "save_search"),
    CLICK_SAVE_AD(EventType.CLICK, "save_ad"),
    CLICK_SAVE_AD_LISTING(EventType.CLICK, "save_ad_listing"),
    CLICK_DELETE_SAVED_SEARCH(EventType.CLICK, "delete_saved_search"),
    CLICK_DELETE_SAVED_AD(EventType.CLICK, "delete_saved_ad"),
    CLICK_DELETE_SAVED_AD_LISTING(EventType.CLICK, "delete_saved_ad_listing"),
    CLICK_ADD_IMAGE(EventType.CLICK, "add_image"),
    CLICK_MY_ACCOUNTS_ADS(EventType.CLICK, "my_accounts_ads"),
    /**
     * This entry's CLICK type and key "mycredits_myads" are the same as CLICK_MYPOINTS_MYADS's, so
     * the two give identical getType and getKey results and differ only by name and ordinal.
     */
    CLICK_MY_POINTS(EventType.CLICK, "mycredits_myads"),
    CLICK_MY_PROFILE(EventType.CLICK, "my_profile"),
    CLICK_LOG_OUT(EventType.CLICK, "log_out"),
    CLICK_AUTOMATIC_LOG_OUT(EventType.CLICK, "automatic_log_out"),
    CLICK_LOG_IN(EventType.CLICK, "log_in"),
    CLICK_LOG_IN_SMART_LOCK(EventType.CLICK, "log_in_smart_lock"),
    CLICK_FACEBOOK_LOG_IN(EventType.CLICK, "facebook_login"),
    CLICK_FACEBOOK_REGISTER_PAGE(EventType.CLICK, "facebook_register_page"),
    CLICK_UPDATE_ACCOUNT(EventType.CLICK, "update_account"),
    CLICK_DELETE_AD(EventType.CLICK, "delete_ad"),
    CLICK_FORGOT_PASSWORD(EventType.CLICK, "forgot_password"),
    CLICK_EDIT_ACCOUNT_PROFESSIONAL(EventType.CLICK, "edit_account_professional"),
    CLICK_OPEN_AD_INSERTION(EventType.CLICK, "open_ad_insertion"),
    CLICK_OPEN_ACCOUNT(EventType.CLICK, "open_account"),
    CLICK_OPEN_STATIC_PAGE(EventType.CLICK, "open_static_page"),
    CLICK_OPEN_GOOGLE_PLAY(EventType.CLICK, "open_google_play"),
    CLICK_OPEN_APP_STORE(EventType.CLICK, "open_app_store"),
    CLICK_OPEN_FACEBOOK(EventType.CLICK, "open_facebook"),
    CLICK_OPEN_TWITTER(EventType.CLICK, "open_twitter"),
    CLICK_OPEN_CUSTOMER_SERVICE(EventType.CLICK, "open_customer_service"),
    CLICK_NEXT_AD(EventType.CLICK, "next_ad"),
    CLICK_PREVIOUS_AD(EventType.CLICK, "previous_ad"),
    CLICK_SEE_ADS_OF_SELLER(EventType.CLICK, "more_ads_from_seller"),
    CLICK_MSGC_SEND_FROM_SELLER(EventType.CLICK, "msgc_send_from_seller"),
    CLICK_MSGC_SEND_FROM_BUYER(EventType.CLICK, "msgc_send_from_buyer"),
    /**
     * The three bump variants share the "do_" prefix and "_bump" suffix, while the cancel action
     * uses "bump_cancel" and does not follow that pattern.
     */
    CLICK_SIMPLE_BUMP(EventType.CLICK, "do_simple_bump"),
    CLICK_DAILY_BUMP(EventType.CLICK, "do_daily_bump"),
    CLICK_WEEKLY_BUMP(EventType.CLICK, "do_weekly_bump"),
    CLICK_BUMP_CANCEL(EventType.CLICK, "bump_cancel"),
    CLICK_SMS_BUMP(EventType.CLICK, "bump_ad_sms"),
    CLICK_INSERT_AD_SUBMIT(EventType.CLICK, "insert_ad_submit"),
    /**
     * This constant sits among CLICK entries but is typed PAGE. Position in the list carries no
     * meaning; only the first constructor argument sets the category.
     */
    PAGE_MY_POINTS(EventType.PAGE, "my_credits"),
    CLICK_MYPOINTS_MYADS(EventType.CLICK, "mycredits_myads"),
    CLICK_PREMIUM_BUMP(EventType.CLICK, "myads_bump"),

    /**
     * Product options screen
     **/
    PRODUCT_OPTIONS(EventType.PAGE, "product_options"),
    /**
     * In this dialog the screen being shown is a PAGE entry and each choice on it is a CLICK
     * entry. Their keys share the "bumpplan_" prefix, although the PAGE key is "bump_plan_show".
     */
    PAGE_BUMP_DIALOG(EventType.PAGE, "bump_plan_show"),
    CLICK_CANCEL_DIALOG_BUMP(EventType.CLICK, "bumpplan_cancel"),
    CLICK_BUMP_NOW(EventType.CLICK, "bumpplan_singlebump"),
    CLICK_BUMP_WEEKLY(EventType.CLICK, "bumpplan_weeklybump"),
    CLICK_BUMP_DAILY(EventType.CLICK, "bumpplan_dailybump"),
    PAGE_CANCEL_DIALOG(EventType.PAGE, "cancel_bump"),
    CLICK_CANCEL_YES(EventType.CLICK, "cancel_yes"),
    CLICK_CANCEL_NO(EventType.CLICK, "cancel_cancel"),
    PAGE_SUMMARY_PAYMENT(EventType.PAGE, "summary_page"),
    PAGE_CHOOSE_PAYMENT(EventType.PAGE, "payment_type"),
    CLICK_WEBPAY_PAYMENT(EventType.CLICK, "webpay"),
    CLICK_KHIPU_PAYMENT(EventType.CLICK, "khipu"),
    PAGE_KHIPU_SUCCESS(EventType.PAGE, "payment_successful_khipu"),
    PAGE_KHIPU_FAILED(EventType.PAGE, "payment_fail_khipu"),

    /**
     * Each payment method follows the same pattern: a PAGE entry for its screen or order view and
     * CLICK entries for its controls, with the keys of one method sharing a prefix. For example,
     * the card flow uses "formcard_" on the form and "ordercard_" on the order.
     */
    PAGE_BUMP_PAYMENT_METHOD(EventType.PAGE, "payment_methods_options"),
    CLICK_CANCEL_PAYMENT_METHOD(EventType.CLICK, "payshow_cancel"),
    CLICK_PAYMENT_METHOD_CARD(EventType.CLICK, "payment_card"),
    CLICK_PAYMENT_METHOD_PAYPAL(EventType.CLICK, "payment_paypal"),
    CLICK_PAYMENT_METHOD_OXXO(EventType.CLICK, "payment_oxxo"),
    CLICK_PAYMENT_METHOD_SMS(EventType.CLICK, "payment_sms"),
    CLICK_PAYMENT_METHOD_CREDITS(EventType.CLICK, "payment_credits"),
    PAGE_CC_PAYMETHOD(EventType.PAGE, "payment_card_show"),
    CLICK_CC_SCANCARD(EventType.CLICK, "formcard_scaner"),
    CLICK_CC_INVOICE(EventType.CLICK, "formcard_bill"),
    CLICK_CC_NEXTSTEP(EventType.CLICK, "formcard_continue"),
    CLICK_CC_CANCELBUMP(EventType.CLICK, "formcard_cancel"),
    PAGE_CC_CONFIRM(EventType.PAGE, "order_show_card"),
    CLICK_CC_CONFIRM_ACCEPT(EventType.CLICK, "ordercard_termsaccep"),
    CLICK_CC_CONFIRM_TERMS(EventType.CLICK, "ordercard_terms"),
    CLICK_CC_CONFIRM_PRIVACY(EventType.CLICK, "ordercard_privacy"),
    CLICK_CC_CONFIRM_PAY(EventType.CLICK, "ordercard_pay"),
    CLICK_CC_CONFIRM_CANCELBUMP(EventType.CLICK, "ordercard_cancel"),
    PAGE_PAYPAL_CONFIRM(EventType.PAGE, "order_show_paypal"),
    CLICK_PAYPAL_CANCEL(EventType.CLICK, "orderpaypal_cancel"),
    CLICK_PAYPAL_ACCEPT(EventType.CLICK, "orderpaypal_termsaccept"),
    CLICK_PAYPAL_CONFIRM_TERMS(EventType.CLICK, "orderpaypal_terms"),
    CLICK_PAYPAL_CONFIRM_PRIVACY(EventType.CLICK, "orderpaypal_privacy"),
    CLICK_PAYPAL_CONTINUE(EventType.CLICK, "orderpaypal_continue"),

    PAGE_BUMP_FAIL(EventType.PAGE, "bump_fail"),
    PAGE_CREDITS_PAYMETHOD(EventType.PAGE, "payment_credits_show"),
    CLICK_CREDITS_PAYMETHOD_CANCEL(EventType.CLICK, "creditsshow_cancel"),
    CLICK_CREDITS_PAYMETHOD_CONTINUE(EventType.CLICK, "creditsshow_continue"),
    PAGE_CREDITS_ORDER(EventType.PAGE, "order_show_credits"),
    CLICK_CREDITS_ORDER_CANCEL(EventType.CLICK, "ordercredits_cancel"),
    CLICK_CREDITS_ORDER_TERMS(EventType.CLICK, "ordercredits_terms"),
    CLICK_CREDITS_ORDER_PRIVACY(EventType.CLICK, "ordercredits_privacy"),
    CLICK_CREDITS_ORDER_ACCEPT(EventType.CLICK, "ordercredits_termsaccep"),
    CLICK_CREDITS_ORDER_PAY(EventType.CLICK, "ordercredits_pay"),
    PAGE_INVOICE(EventType.PAGE, "invoice"),
    CLICK_INVOICE_CANCELBUMP(EventType.CLICK, "invoice_cancel"),
    CLICK_INVOICE_NEXTSTEP(EventType.CLICK, "invoice_continue"),
    PAGE_BUMP_FAIL_FRAUD(EventType.PAGE, "bump_fail_fraud"),
    PAGE_BUMP_FAIL_BANK(EventType.PAGE, "bump_fail_bank"),
    CLICK_BUMP_FAIL_CANCEL(EventType.CLICK, "bumpfail_cancel"),
    CLICK_BUMP_FAIL_AGAIN(EventType.CLICK, "bumpfail_again"),
    /**
     * PURCHASE_ORDER has no PAGE_ prefix yet is typed PAGE, so code that filters by category must
     * call getType rather than inspect name().
     */
    PURCHASE_ORDER(EventType.PAGE, "purchase_order"),
    PAGE_THANKYOU(EventType.PAGE, "purchase_completed"),
    PAGE_BUMP_COMPLETE(EventType.PAGE, "bump_complete"),
    CLICK_THANKYOU_FINISH(EventType.CLICK, "bumpdone_myads"),
    CLICK_PREMIUM_MULTIPLE(EventType.CLICK, "myads_multibump"),
    PAGE_MULIPLE_BUMP(EventType.PAGE, "multibump_plan_show"),
    CLICK_MULTIPLE_SINGLE(EventType.CLICK, "multibump_plansb"),
    CLICK_MULTIPLE_DAILY(EventType.CLICK, "multibump_plandb"),
    CLICK_MULTIPLE_WEEKLY(EventType.CLICK, "multibump_planwb"),
    PAGE_MULTIPLE_SELECTION(EventType.PAGE, "multibump_selection"),
    CLICK_MULTIPLE_CANCEL(EventType.CLICK, "multiselection_cancel"),
    CLICK_MULTIPLE_CHANGE_PRODUCT(EventType.CLICK, "multiselection_changeplan"),
    CLICK_MULTIPLE_CHANGE_SINGLE(EventType.CLICK, "changeplan_sb"),
    CLICK_MULTIPLE_CHANGE_DAILY(EventType.CLICK, "changeplan_db"),
    CLICK_MULTIPLE_CHANGE_WEEKLY(EventType.CLICK, "changeplan_wb"),
    /**
     * Keys here pair a flow prefix, "adinsertion_" or "adedit_", with a target. The daily and
     * weekly bump variants end in "_db" and "_wb", as do the CLICK_MULTIPLE_CHANGE keys
     * "changeplan_db" and "changeplan_wb".
     */
    CLICK_THANKYOU_INSERT_NEWAD(EventType.CLICK, "adinsertion_newad"),
    CLICK_THANKYOU_INSERT_LISTING(EventType.CLICK, "adinsertion_listing"),
    CLICK_THANKYOU_INSERT_BUMP_DAILY(EventType.CLICK, "adinsertion_db"),
    CLICK_THANKYOU_INSERT_BUMP_WEEKLY(EventType.CLICK, "adinsertion_wb"),
    CLICK_THANKYOU_EDIT_MYADS(EventType.CLICK, "adedit_myads"),
    CLICK_THANKYOU_EDIT_BUMP_DAILY(EventType.CLICK, "adedit_db"),
    CLICK_THANKYOU_EDIT_BUMP_WEEKLY(EventType.CLICK, "adedit_wb"),
    PAGE_SMS_CONFIRM(EventType.PAGE, "order_show_sms"),
    CLICK_SMS_TERMS(EventType.CLICK, "ordersms_terms"),
    CLICK_SMS_PRIVACY(EventType.CLICK, "ordersms_privacy"),
    CLICK_SMS_ACCEPT(EventType.CLICK, "ordersms_termsaccept"),
    CLICK_SMS_CANCEL(EventType.CLICK, "ordersms_cancel"),
    PAGE_SMS_DONE(EventType.PAGE, "bump_done"),

    /**
     * From here the third category, EVENT, appears. It is mixed with CLICK and PAGE entries
     * further down, so the argument decides the category, not the block a constant sits in.
     */
    SEND_GAID(EventType.EVENT, "GAID"),
    EVENT_CHOOSE_CATEGORY_AUTOS(EventType.EVENT, "choose_category_autos"),
    SEARCH_TERM_SUBMITTED(EventType.EVENT, "search_term_submitted"),
    SEARCH_CATEGORY_CHANGED_FILTERS(EventType.EVENT, "search_category_changed_filters"),
    SEARCH_REGION_CHANGED_FILTERS(EventType.EVENT, "search_region_changed_filters"),
    SEARCH_CATEGORY_CHANGED_LISTING(EventType.EVENT, "search_category_changed_listing"),
    SEARCH_REGION_CHANGED_LISTING(EventType.EVENT, "search_region_changed_listing"),

    /**
     * Only these two entries in this stretch are not EVENT: one is CLICK and one is PAGE, while
     * the rest down to EVENT_LOGIN_SUCCESSFUL are EVENT.
     */
    CLICK_SUBMIT_EMAIL(EventType.CLICK, "submit_email"),
    PAGE_AD_REPLY_SUCCESS(EventType.PAGE, "ad_reply_success"),
    INSERT_AD_CATEGORY_CHANGED(EventType.EVENT, "insert_ad_category_changed"),
    ACCOUNT_UPDATED(EventType.EVENT, "account_updated"),

    ACCOUNT_LOGIN(EventType.EVENT, "account_login"),
    ACCOUNT_LOGOUT(EventType.EVENT, "account_logout"),
    EVENT_LOGIN_SUCCESSFUL(EventType.EVENT, "login_successful"),

    /********* MESSAGE CENTER ANALYTICS **********/
    DELETE_CONVERSATION(EventType.PAGE, "mc_delete_from_conversation"),
    /**
     * Every message center entry down to RTM_PARTNER_RECEIVED_IN_MESSAGE is typed PAGE, even where
     * the name describes an action such as blocking a user, and all their keys share the "mc_"
     * prefix.
     */
    READ_MESSAGE(EventType.PAGE, "mc_message_read"),
    SEND_MESSAGE(EventType.PAGE, "mc_message_sent"),
    CONVERSATION_VIEW(EventType.PAGE, "mc_conversation_view"),
    INBOX_VIEW(EventType.PAGE, "mc_inbox_view"),
    BLOCK_USER(EventType.PAGE, "mc_block_user"),
    UNBLOCK_USER(EventType.PAGE, "mc_unblock_user"),
    COPY_TO_CLIPBOARD_MESSAGE(EventType.PAGE, "mc_copied_to_clipboard"),
    NAVIGATE_FROM_INBOX_TO_CONVERSATION(EventType.PAGE, "mc_navigate_to_conversation"),
    OPEN_ITEM_VIEW(EventType.PAGE, "mc_open_item_view"),
    OPEN_MENU_VIEW(EventType.PAGE, "mc_open_menu_view"),
    OPEN_PARTNER_PROFILE(EventType.PAGE, "mc_partner_profile"),
    RTM_PARTNER_RECEIVED_IN_MESSAGE(EventType.PAGE, "mc_rtm_partner_received"),

    /************** Combos ***********/
    CLICK_COMBO_STANDARD(EventType.CLICK, "seleccionar_combo_estandar"),
    /**
     * The combo keys use wording unlike their constant names and unlike the rest of the list;
     * getKey returns them verbatim, so any change here changes the recorded key.
     */
    CLICK_COMBO_ADVANCE(EventType.CLICK, "seleccionar_combo_avanzado"),
    CLICK_COMBO_PREMIUM(EventType.CLICK, "seleccionar_combo_premium"),
    CLICK_COMBO_CANCEL(EventType.CLICK, "abandonar_combos"),
    PAGE_COMBO(EventType.PAGE, "combos_payment_options"),
    PAGE_COMBO_PAYMENT_SUCCESS(EventType.PAGE, "combos_confirmation"),
    PAGE_COMBO_PAYMENT_FAILURE(EventType.PAGE, "combos_fail"),

    /****** Automart *********/
    AUTOMART_CONTACT(EventType.PAGE, "automart_contact"),
    /**
     * The category also varies within one name prefix. AUTOMART_CONTACT is PAGE, while the
     * AUTOMART_ entries from here on are CLICK, and the AUTOFACT_ group splits into three PAGE and
     * four CLICK entries.
     */
    AUTOMART_PURCHASE_INFO(EventType.CLICK, "purchase_infoautomart"),
    AUTOMART_PAID_AD_PRODUCT(EventType.CLICK, "paidad_automartproduct"),
    PAID_AD_PRODUCT(EventType.CLICK, "paidad_product"),
    PAID_AD_COINS(EventType.CLICK, "paidad_coins"),
    AUTOMART_PAID_BENEFITS(EventType.CLICK, "paid_benefits"),
    PAID_AD_INSERTION_FEE(EventType.PAGE, "paid_ad_insertion_fee"),
    AUTOFACT_PAGE(EventType.PAGE, "autofact_page"),
    AUTOFACT_CONFIRMATION(EventType.PAGE, "autofact_confirmation"),
    AUTOFACT_ERROR(EventType.PAGE, "autofact_error"),
    AUTOFACT_CLICK_REPORT(EventType.CLICK, "pedir_informe"),
    AUTOFACT_BUY_REPORT(EventType.CLICK, "comprar"),
    AUTOFACT_GET_EXAMPLE(EventType.CLICK, "ver_informe_ejemplo"),
    /**
     * The semicolon after this last constant ends the list, so a constant appended after it
     * requires turning this semicolon into a comma.
     */
    AUTOFACT_TERM_AND_CONDITIONS(EventType.CLICK, "ver_terminos_condiciones");

    /**
     * The category of this constant. Only the constructor assigns it, and no method here writes it
     * afterwards.
     */
    private EventType mType;
    /**
     * The key string handed back by getKey. As with mType, only the constructor writes it.
     */
    private String mKey;

    /**
     * Enum constructors are implicitly private, so this runs once per constant as the enum class
     * initialises, taking the arguments written in each constant's declaration.
     */
    AnalyticsEvent(EventType eventType, String key) {
        this.mType = eventType;
        this.mKey = key;
    }

    /**
     * Returns the stored key unchanged. Since several constants share a key, a key alone is not
     * enough to recover the constant that produced it.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Returns one of the three EventType values. This is what separates constants that share a
     * key, such as PAGE_REPORT_AD and CLICK_REPORT_AD, both of which use "report_ad".
     */
    public EventType getType() {
        return mType;
    }

    /**
     * These are the three categories every constant above is built with. Adding a value here
     * leaves every existing constant's category unchanged.
     */
    public enum EventType {
        PAGE, CLICK, EVENT
    }


}
