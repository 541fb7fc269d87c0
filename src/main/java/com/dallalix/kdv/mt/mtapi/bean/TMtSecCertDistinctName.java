/*
 * Plain string holder that TMtSecCertInfo nests twice, as tSecCertDistinctName and
 * tSecCertUsrName, using Gson's default mapping.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSecCertDistinctName extends TMtApi {

    public String achCommonName;
    public String achCountryName;
    public String achStateOrProvinceName;
    public String achLocalityName;
    public String achOrganizationName;
    public String achOrganizationUnitName;
    public String achEmailAddress;
    public String achSerialNumber;
}
