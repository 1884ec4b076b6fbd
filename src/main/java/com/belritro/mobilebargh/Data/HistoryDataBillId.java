/*
 * Builds a preference-screen activity that, on creation, loads a fixed set of entries from the
 * app's default shared preferences into local variables. It reads two integers, a long run of
 * strings covering a bill, its customer, a company, contact details and a location, one JSON
 * string, and two flags. All reads happen in one pass inside onCreate, and the class declares no
 * fields, so nothing read here outlives that call.
 */
package com.belritro.mobilebargh.Data;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Takes its screen behaviour from PreferenceActivity; onCreate is the only method it overrides.
 */
public class HistoryDataBillId extends PreferenceActivity {
    // Reads the stored values from the default preferences; they are not used further
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The framework requires the superclass onCreate to run; skipping it makes Android throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // The default preferences file is shared by the whole app package, so values written
        // through the default preferences by any other component are visible here.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // getInt returns the given default of 0 when the key is absent, and throws
        // ClassCastException if the key holds a value of another type.
        int SensorPressCounter = preferences.getInt("sNumber",0);
        // The default of -1 separates "no position saved" from a real position 0; on a fresh
        // install, Position is -1.
        int Position=preferences.getInt("position",-1);
        // Each string read with a null default yields null for a key that was never written.
        String BillServiceType=preferences.getString("service",null);
        // Unlike the other strings, requester and the address fall back to the string "0" rather
        // than to null.
        String requester=preferences.getString("requester", "0");
        // The key is matched exactly as written, including its trailing space, so a value saved
        // under "Adress" without the space is not found here.
        String Adress=preferences.getString("Adress ", "0");
        String BilluniqueId=preferences.getString("bill_identifier",null);
        String payment_identifier=preferences.getString("payment_identifier",null);
        String CustomerName=preferences.getString("customer_name",null);
        String CustomerType=preferences.getString("customer_type",null);
        String ServiceAddress=preferences.getString("service_add",null);
        String PhoneNumber=preferences.getString("tel_number",null);
        String mobile_number=preferences.getString("mobile_number",null);
        String phase=preferences.getString("phase",null);
        String amper=preferences.getString("amper",null);
        String contract_demand=preferences.getString("contract_demand",null);
        String voltage_type=preferences.getString("voltage_type",null);
        String tariff_type=preferences.getString("tariff_type",null);
        String national_code=preferences.getString("national_code",null);
        String other_account_debt=preferences.getString("other_account_debt",null);
        String service_post_code=preferences.getString("service_post_code",null);
        String total_bill_debt=preferences.getString("total_bill_debt",null);
        String total_register_debt=preferences.getString("total_register_debt",null);
        String company_code=preferences.getString("company_code",null);
        // The stored key is "BillId", while the local variable is named BillPay.
        String BillPay=preferences.getString("BillId",null);
        String location_status=preferences.getString("location_status",null);
        String serial_number=preferences.getString("serial_number",null);
        String payment_dead_line=preferences.getString("payment_dead_line",null);
        String last_read_date=preferences.getString("last_read_date",null);
        String license_expire_date=preferences.getString("license_expire_date",null);
        String subscription_id=preferences.getString("subscription_id",null);
        String file_serial_number=preferences.getString("file_serial_number",null);
        String radio=preferences.getString("RadioButton",null);
        String CodeMelli=preferences.getString("CodeMelli",null);
        String RealName=preferences.getString("RealName",null);
        String RealFamily=preferences.getString("RealFamily",null);
        String RealBirthDay=preferences.getString("RealBirthDay",null);
        String RealFatherName=preferences.getString("RealFatherName",null);
        String ShenasnameNumber=preferences.getString("ShenasnameNumber",null);
        String Sodor=preferences.getString("Sodor",null);
        String sex=preferences.getString("sex",null);
        String LegalCompanyName=preferences.getString("LegalCompanyName",null);
        String LegalCompanyCode=preferences.getString("LegalCompanyCode",null);
        String LegalCompanyMeli=preferences.getString("LegalCompanyMeli",null);
        String NewsPaperDate=preferences.getString("NewsPaperDate",null);
        String NewsPaperNumber=preferences.getString("NewsPaperNumber",null);
        String CompanyAgentName=preferences.getString("CompanyAgentName",null);
        String AgentCodeMelli=preferences.getString("AgentCodeMelli",null);
        String MailNumber=preferences.getString("MailNumber",null);
        String MailDate=preferences.getString("MailDate",null);
        String CompanyPhone=preferences.getString("CompanyPhone",null);
        String BranchAdress=preferences.getString("BranchAdress",null);
        String BranchZipCode=preferences.getString("BranchZipCode",null);
        String BranchTextAdress=preferences.getString("BranchTextAdress",null);
        String BranchTextZipCode=preferences.getString("BranchTextZipCode",null);
        String PishTelephon=preferences.getString("PishTelephon",null);
        String TelephonNumber=preferences.getString("TelephonNumber",null);
        String Mobile=preferences.getString("Mobile",null);
        String Email=preferences.getString("Email",null);
        String LocationX=preferences.getString("LocationX",null);
        String LocationY=preferences.getString("LocationY",null);
        // The JSON is read as a plain string; nothing here parses it.
        String json=preferences.getString("json",null);


        // Both flags default to false when absent, and like getInt, getBoolean throws
        // ClassCastException if the key holds another type.
        boolean isMaster = preferences.getBoolean("isMaster", false);
        boolean isNeighbor = preferences.getBoolean("isNeighbor", false);

    }

}
