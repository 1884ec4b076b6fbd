/*
 * Shared compile-time values grouped under banner comments: request codes, folder names, document
 * and service tag strings, keys for passing values, and distribution and tariff codes as strings.
 * Only MEDIA_TYPE_JPEG is built at run time. The rest are const and inlined where used, so callers
 * must be recompiled after one changes.
 */
package com.belritro.mobilebargh.Utility.Util

import okhttp3.MediaType

object Constants {

    /**
     * Not const because okhttp's MediaType.parse runs when the object is initialised, and it gives
     * null for a string it can't parse.
     */
    val MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg")
    //////////////////////////////////////           TAGS                       ////////////////////////////////////
    const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1001
    /**
     * The permission request codes 1001, 1002 and 1003 differ from each other and from
     * REQUEST_ADD_BILL, so a result callback can tell which request it answers.
     */
    const val REQUEST_CODE_CAMERA = 1002
    const val REQUEST_CODE_READ_EXTERNAL_STORAGE = 1003

    const val REQUEST_ADD_BILL = 11

    const val BLACKOUTNEWS = 1
    /**
     * Same text as the "/Andc" folder that DocumentsFile.saveImage builds by hand, so renaming it
     * here does not move that folder.
     */
    const val ANDC_FOLDER_NAME = "Andc"
    const val ANDC_BILL_IMAGE_FOLDER = "Bill_Images"
    const val ANDC_BILL_FOLDER = "StandardResult"
    /**
     * Document kind codes are strings. Together with COMMIT_DOC they cover "1" to "8", each once.
     */
    const val NATIONAL_CARD_FRONT = "1"
    const val NATIONAL_CARD_BACK = "2"
    const val INVOICE_BILL_COPY = "3"
    const val OTHER_DOC = "8"
    const val OTHER_FIRST_DOC = "5"
    const val OTHER_SECOND_DOC = "6"
    const val OTHER_THIRD_DOC = "7"


    const val DRAWER_SHOW_ITEM = "drawerShowItem"
    const val REF_CODE = "REF_CODE"
    const val COMMIT_DOC = "4"


    /**
     * Tag values are strings listed out of numeric order. They run from "1" to "21" with some
     * numbers unused.
     */
    const val SALE_CATEGORY_TAG = "1"
    const val AFTER_SALE_CATEGORY_TAG = "2"
    const val BIILING_CATEGORY_TAG = "3"
    const val BLACKOUT_CATEGORY_TAG = "4"
    const val DECLARE_USAGE_TAG = "5"
    const val REPORT_CATEGORY_TAG = "6"
    const val COLLECT__BRANCH_TEMPORARY_TAG = "6"
    const val COLLECT_BRANCH_PERMANENT_TAG = "7"
    const val DISCONNECT_BRANCH_TEMPORARY_TAG = "9"
    const val REINSTALL_BARNCH_TAG = "10"
    const val METER_TEST_TAG = "8"
    const val TARIFF_CHANGE_TAG = "15"
    const val RECONNECT_BRANCH_TAG = "16"
    const val EXAMINE_INVOICE_TAG = "17"
    const val SETTLEMENT_INVOICE_TAG = "18"
    const val CALCULATE_INVOICE_TAG = "12"
    const val INVOICE_ISSUE_TAG = "13"
    const val CORRECT_BARNCH_SERVICE_TAG = "20"
    const val INTERNAL_MOVE_METER_TAG = "21"


    const val IMAGE_ITEM_1 = "item1"
    const val IMAGE_ITEM_2 = "item2"
    const val IMAGE_ITEM_3 = "item3"
    const val IMAGE_ITEM_4 = "item4"

    const val LN_2 = 2
    const val LN_3 = 3
    const val LN_4 = 4

    const val MC_5 = 5
    const val MC_6 = 6
    const val MC_7 = 7
    const val MC_8 = 8


    /**
     * Declared out of numeric order; each value is its name in upper case.
     */
    const val Status_1 = "STATUS_1"
    const val Status_2 = "STATUS_2"
    const val Status_0 = "STATUS_0"
    const val Status_4 = "STATUS_4"
    const val Status_5 = "STATUS_5"
    const val Status_3 = "STATUS_3"
    const val Status_6 = "STATUS_6"
    const val Status_7 = "STATUS_7"
    const val Status_8 = "STATUS_8"

    const val SALE_SERVICE_TYPE_CODE = "ORDER_TYPE"
    const val SALE_SERVICE_BILL_ID = "BILL_IDENTIFIER"


    const val READ_DATE = "READ_DATE"
    /**
     * Ends in a space so that text appended to this label stays apart from it.
     */
    const val TEXT_REQUEST_STATUS = "وضعیت در خواست: "

    const val USAGE_ACTIVE_PEAK = "ACTIVE_PEAK_READ"
    const val USAGE_ACTIVE_AVERAGE = "ACTIVE_NORMAL_READ"
    const val USAGE_ACTIVE_LOW = "ACTIVE_LOW_READ"
    const val USAGE_ACTIVE_WEEKEND = "ACTIVE_WEEKEND_READ"
    const val USAGE_REACTIVE_NORMAL = "REACTIVE_NORMAL_READ"
    const val USAGE_DEMAND = "READ_DEMAND"

    const val TARIFF_CODE = "TARIFF_CODE"
    const val INTENT_DATA_POSITION = "position"

    //////////////////////////////////////             DISTRIBUTION CODE                     ////////////////////////////////
    const val DISTRIBUTION_COCODE_CHALUS = "142"
    const val DISTRIBUTION_COCDE_MAZANDARAN = "141"
    const val DISTRIBUTION_COCODE_QAZVIN = "72"
    const val DISTRIBTUION_COCODE_YAZD = "62"
    const val DISTRIBUTION_COCODE_AHVAZ = "61"
    const val DISTRIBITION_COCDE_ALBORZ = "43"
    const val DISTRIBUTION_COCODE_GOLESTAN = "143"



    //////////////////////////////////////             TARIFF CODE                     ////////////////////////////////
    const val TARIFF_HOME_CODE = "10"
    /**
     * Tariff codes are strings, so compare them with equals rather than as numbers.
     */
    const val TARIFF_GENERAL_CODE = "20"
    const val TARIFF_INDUSTRIAL_CODE = "40"
    const val TARIFF_AGRICULTURE_CODE = "30"
    const val TARIFF_BUSINESS_CODE = "50"
    const val TARIFF_HOME_SPECIAL_CODE = "100"
    const val TARIFF_GENERAL_SPECIAL_CODE = "200"





}// This class is not publicly instantiable
