/*
 * Holds one applicant's personal, company, representative, contact and location details as a
 * single flat record of mutable strings, with no logic of its own.
 */
package com.belritro.mobilebargh.repository.model

/**
 * Every one of the 31 properties defaults to an empty string, so PersonalData() builds a fully
 * empty record that callers can fill field by field, since each is a var. As a data class, equals,
 * hashCode, toString and copy cover all 31 properties. Dates, codes, post codes and
 * DETAILS_LIST_JSON stay plain text here; nothing checks their format or parses the JSON.
 */
data class PersonalData(var FIRST_NAME: String = "",
                        var SURNAME:String = "",
                        var FATHER_NAME:String = "",
                        var BIRTH_CERTIFICATE_ID: String = "",
                        var NATIONAL_CARD_ID: String = "",
                        var BIRTH_DATE: String = "",
                        var ISSUE_PLACE: String = "",
                        var GENDER: String = "",
                        var COMPANY_NAME: String = "",
                        var COMPANY_REGISTRATION_ID: String = "",
                        var BUSINESS_CODE: String = "",
                        var  COMPANY_CODE: String = "",
                        var  REPRESENTATIVE_NAME: String = "",
                        var  REPRESENTATIVE_LETTER_NO: String = "",
                        var  REPRESENTATIVE_DATE: String = "",
                        var REPRESENTATIVE_NATIONAL_ID: String = "",
                        var  REPRESENTATIVE_FATHER_NAME: String = "",
                        var  NEWSPAPER_NO: String = "",
                        var  NEWSPAPER_DATE: String = "",
                        var  ECONOMIC_CODE: String = "",
                        var  TEL_NUMBER: String = "",
                        var  MOBILE_NUMBER: String = "",
                        var  SERVICE_ADD: String = "",
                        var  SERVICE_POST_CODE: String = "",
                        var  CONTACT_ADD: String = "",
                        var  CONTACT_POST_CODE: String = "",
                        var  EMAIL_ADD: String = "",
                        var NEIGHBOR_BILL_ID: String = "",
                        var LOCATION_STATUS: String = "",
                        var DETAILS_LIST_JSON: String = "",
                        var CITY_CODE: String = "")
