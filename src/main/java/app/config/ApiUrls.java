/*
 * Builds the URL strings the app uses to reach its server API and its public web pages. The
 * constructor reads a base prefix and a public prefix from string resources through the
 * StringProvider and sets a fixed host. Each getter then joins one of these prefixes with a path
 * looked up from resources. The getters that take ids pass the joined string through String.format
 * to fill them in. Path resources are read again on each getter call rather than stored.
 */
package app.config;

import java.util.Arrays;

import app.strings.StringProvider;

import se.beltavel.beltavel.R;

public final class ApiUrls {

    private final StringProvider stringProvider;
    private String baseUrl;
    private String publicUrl;
    private String host;

    public ApiUrls(StringProvider stringProvider) {
        this.stringProvider = stringProvider;
        // Both prefixes are read once here, and the getters append to these stored values.
        baseUrl = stringProvider.getString(R.string.prod_base_url);
        publicUrl = stringProvider.getString(R.string.prod_public_url);
        // Unlike the two prefixes, host is a literal and is not read from resources.
        host = "https://portal.example";
    }

    public final String getAboutAppUrl() {
        return publicUrl + stringProvider.getString(R.string.url_about_app);
    }

    public final String getApiBaseUrl() {
        return baseUrl + "/api/";
    }

    public final String getChatUrl() {
        // Returned as stored, with neither prefix added.
        return stringProvider.getString(R.string.url_chat);
    }

    public final String getClaimInjuryUrl(int firstId, int secondId) {
        // The joined string must hold two format specifiers, filled with firstId and then
        // secondId; a path of "/claim/%d/%d" with 3 and 7 gives baseUrl + "/claim/3/7".
        String format = String.format(baseUrl + stringProvider.getString(R.string.url_claim_injury), Arrays.copyOf(new Object[]{Integer.valueOf(firstId), Integer.valueOf(secondId)}, 2));
        return format;
    }

    public final String getCssUrl() {
        // Formatted with no arguments, so a specifier in the path that needs one throws
        // MissingFormatArgumentException, while "%%" becomes "%".
        String format = String.format(publicUrl + stringProvider.getString(R.string.url_css), Arrays.copyOf(new Object[0], 0));
        return format;
    }

    public final String getEmailUsUrl() {
        String format = String.format(publicUrl + stringProvider.getString(R.string.email_us_url), Arrays.copyOf(new Object[0], 0));
        return format;
    }

    public final String getGdprUrl() {
        String format = String.format(publicUrl + stringProvider.getString(R.string.gdpr_url), Arrays.copyOf(new Object[0], 0));
        return format;
    }

    public final String getInsuranceCostUrl() {
        String format = String.format(publicUrl + stringProvider.getString(R.string.url_insurance_cost), Arrays.copyOf(new Object[0], 0));
        return format;
    }

    public final String getInsuranceDetailsUrl(String insuranceId) {
        // insuranceId fills the single specifier; with a path of "/insurance/%s" and "A1" the
        // result is baseUrl + "/insurance/A1".
        String format = String.format(baseUrl + stringProvider.getString(R.string.url_insurance_details), Arrays.copyOf(new Object[]{insuranceId}, 1));
        return format;
    }

    public final String getInsuranceErrandsUrl(String insuranceId) {
        String format = String.format(baseUrl + stringProvider.getString(R.string.url_insurance_errands), Arrays.copyOf(new Object[]{insuranceId}, 1));
        return format;
    }

    public final String getInsurancePaymentsUrl(String insuranceID) {
        String format = String.format(baseUrl + stringProvider.getString(R.string.url_insurance_payments), Arrays.copyOf(new Object[]{insuranceID}, 1));
        return format;
    }

    public final String getInsuranceTermsUrl(String insuranceId) {
        String format = String.format(baseUrl + stringProvider.getString(R.string.url_insurance_terms), Arrays.copyOf(new Object[]{insuranceId}, 1));
        return format;
    }

    public final String getLoginUrl() {
        return publicUrl + stringProvider.getString(R.string.url_login);
    }

    public final String getHost() {
        return host;
    }

    public final String getAccountDetailsUrl() {
        return baseUrl + stringProvider.getString(R.string.url_account_details);
    }

    public final String getContactDetailsUrl() {
        return baseUrl + stringProvider.getString(R.string.url_contact_details);
    }

    public final String getRepresentativeUrl() {
        return publicUrl + stringProvider.getString(R.string.url_representative);
    }

    public final String getAppV2Url() {
        return publicUrl + "/appv2/";
    }

    public final String getBaseUrl() {
        return baseUrl;
    }
}
