/*
 * Describes each market the app supports as one enum constant. Each constant holds fixed feature
 * flags, social-media page links, a language tag, Android name and flag resource ids, and a
 * two-letter country code. Every value is passed positionally to the single constructor and kept
 * in a final field, and the getters only return those fields. A constant's behaviour can therefore
 * change only by editing its argument list. Link arguments are null where a market has no such
 * page.
 */
package app.config;

import se.beltavel.beltavel.R;

public enum Country {
    /**
     * Denmark links one Facebook page per animal, has no general Facebook page and no Instagram
     * page, and has the payment option off.
     */
    DENMARK(
        /* dogInsurance */ true,
        /* catInsurance */ true,
        /* horseInsurance */ true,
        /* hasOnlineClaims */ true,
        /* hasSelfService */ true,
        /* hasAppAccess */ true,
        /* hasChat */ true,
        /* hasPaymentOption */ false,
        /* hasCostCalculator */ true,
        /* hasCompanionInsurance */ false,
        "https://www.facebook.com/examplepetsdkdog",   // facebookDogUrl
        "https://www.facebook.com/examplepetsdkcat",   // facebookCatUrl
        "https://www.facebook.com/examplepetsdkhorse", // facebookHorseUrl
        null,                                          // facebookUrl
        null,                                          // instagramDogUrl
        null,                                          // instagramCatUrl
        null,                                          // instagramHorseUrl
        null,                                          // instagramUrl
        /* hasPolicyDetails */ true,
        /* hasOnlineClaimsSupport */ true,
        /* hasExtraCover */ false,
        "da",
        R.string.denmark,
        R.drawable.denmark,
        "DK"
    ),

    /**
     * Norway uses one general Facebook page and one general Instagram page instead of per-animal
     * links.
     */
    NORWAY(
        /* dogInsurance */ true,
        /* catInsurance */ true,
        /* horseInsurance */ true,
        /* hasOnlineClaims */ true,
        /* hasSelfService */ true,
        /* hasAppAccess */ true,
        /* hasChat */ true,
        /* hasPaymentOption */ true,
        /* hasCostCalculator */ true,
        /* hasCompanionInsurance */ false,
        null,
        null,
        null,
        "https://www.facebook.com/examplepetsno/",
        null,
        null,
        null,
        "https://www.instagram.com/examplepetsno/",
        /* hasPolicyDetails */ true,
        /* hasOnlineClaimsSupport */ true,
        /* hasExtraCover */ false,
        "nb",
        R.string.norway,
        R.drawable.norway,
        "NO"
    ),

    /**
     * Finland has no horse insurance, online claims or app access, and pairs a general Facebook
     * page with dog and cat Instagram pages.
     */
    FINLAND(
        /* dogInsurance */ true,
        /* catInsurance */ true,
        /* horseInsurance */ false,
        /* hasOnlineClaims */ false,
        /* hasSelfService */ true,
        /* hasAppAccess */ false,
        /* hasChat */ true,
        /* hasPaymentOption */ false,
        /* hasCostCalculator */ true,
        /* hasCompanionInsurance */ false,
        null,
        null,
        null,
        "https://www.facebook.com/examplepetsfi/",
        "https://www.instagram.com/examplepetsfidog/",
        "https://www.instagram.com/examplepetsficat/",
        null,
        null,
        /* hasPolicyDetails */ true,
        /* hasOnlineClaimsSupport */ true,
        /* hasExtraCover */ false,
        "fi",
        R.string.finland,
        R.drawable.finland,
        "FI"
    ),

    /**
     * Sweden is the only constant with companion insurance enabled, and gives per-animal Facebook
     * and Instagram pages but no general ones.
     */
    SWEDEN(
        /* dogInsurance */ true,
        /* catInsurance */ true,
        /* horseInsurance */ true,
        /* hasOnlineClaims */ true,
        /* hasSelfService */ true,
        /* hasAppAccess */ true,
        /* hasChat */ true,
        /* hasPaymentOption */ true,
        /* hasCostCalculator */ true,
        /* hasCompanionInsurance */ true,
        "https://www.facebook.com/examplepetssedog",
        "https://www.facebook.com/examplepetssecat",
        "https://www.facebook.com/examplepetssehorse",
        null,
        "https://www.instagram.com/examplepetssedog/",
        "https://www.instagram.com/examplepetssecat/",
        "https://www.instagram.com/examplepetssehorse/",
        null,
        /* hasPolicyDetails */ true,
        /* hasOnlineClaimsSupport */ true,
        /* hasExtraCover */ false,
        "sv",
        R.string.sweden,
        R.drawable.sweden,
        "SE"
    ),

    /**
     * France has chat and the cost calculator but no online claims, self service or app access,
     * and only a general Facebook page.
     */
    FRANCE(
        /* dogInsurance */ true,
        /* catInsurance */ true,
        /* horseInsurance */ false,
        /* hasOnlineClaims */ false,
        /* hasSelfService */ false,
        /* hasAppAccess */ false,
        /* hasChat */ true,
        /* hasPaymentOption */ false,
        /* hasCostCalculator */ true,
        /* hasCompanionInsurance */ false,
        null,
        null,
        null,
        "https://www.facebook.com/examplepetsfr/",
        null,
        null,
        null,
        null,
        /* hasPolicyDetails */ true,
        /* hasOnlineClaimsSupport */ true,
        /* hasExtraCover */ false,
        "fr",
        R.string.france,
        R.drawable.france,
        "FR"
    );

    /**
     * The first ten flags follow the constructor's first ten parameters in order.
     */
    private final boolean dogInsurance;
    private final boolean catInsurance;
    private final boolean horseInsurance;
    private final boolean hasOnlineClaims;
    private final boolean hasSelfService;
    private final boolean hasAppAccess;
    private final boolean hasChat;
    private final boolean hasPaymentOption;
    private final boolean hasCostCalculator;
    private final boolean hasCompanionInsurance;
    /**
     * All eight link fields may be null; per-animal and general links are filled independently,
     * and no constant sets all of them.
     */
    private final String facebookDogUrl;
    private final String facebookCatUrl;
    private final String facebookHorseUrl;
    private final String facebookUrl;
    private final String instagramDogUrl;
    private final String instagramCatUrl;
    private final String instagramHorseUrl;
    private final String instagramUrl;
    private final boolean hasPolicyDetails;
    private final boolean hasOnlineClaimsSupport;
    private final boolean hasExtraCover;
    /**
     * This is the market's language code, distinct from countryCode: Denmark has "da" here but
     * "DK" there.
     */
    private final String languageTag;
    /**
     * These are Android resource ids from the generated R class, for the country's display name
     * and its flag drawable.
     */
    private final int nameResId;
    private final int flagResId;
    private final String countryCode;

    /**
     * Takes 25 positional arguments: ten flags, eight links, three more flags, then the language
     * tag, two resource ids and the country code. Arguments of the same type can be swapped
     * without a compile error, so swapping facebookUrl and instagramUrl in a constant would still
     * compile.
     */
    Country(boolean dogInsurance, boolean catInsurance, boolean horseInsurance,
                     boolean hasOnlineClaims, boolean hasSelfService, boolean hasAppAccess,
                     boolean hasChat, boolean hasPaymentOption, boolean hasCostCalculator,
                     boolean hasCompanionInsurance, String facebookDogUrl, String facebookCatUrl,
                     String facebookHorseUrl, String facebookUrl, String instagramDogUrl, String instagramCatUrl,
                     String instagramHorseUrl, String instagramUrl, boolean hasPolicyDetails,
                     boolean hasOnlineClaimsSupport, boolean hasExtraCover, String languageTag, int nameResId,
                     int flagResId, String countryCode) {
        this.dogInsurance = dogInsurance;
        this.catInsurance = catInsurance;
        this.horseInsurance = horseInsurance;
        this.hasOnlineClaims = hasOnlineClaims;
        this.hasSelfService = hasSelfService;
        this.hasAppAccess = hasAppAccess;
        this.hasChat = hasChat;
        this.hasPaymentOption = hasPaymentOption;
        this.hasCostCalculator = hasCostCalculator;
        this.hasCompanionInsurance = hasCompanionInsurance;
        this.facebookDogUrl = facebookDogUrl;
        this.facebookCatUrl = facebookCatUrl;
        this.facebookHorseUrl = facebookHorseUrl;
        this.facebookUrl = facebookUrl;
        this.instagramDogUrl = instagramDogUrl;
        this.instagramCatUrl = instagramCatUrl;
        this.instagramHorseUrl = instagramHorseUrl;
        this.instagramUrl = instagramUrl;
        this.hasPolicyDetails = hasPolicyDetails;
        this.hasOnlineClaimsSupport = hasOnlineClaimsSupport;
        this.hasExtraCover = hasExtraCover;
        this.languageTag = languageTag;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
        this.countryCode = countryCode;
    }

    /**
     * Returns the language code set per constant, for example "nb" for NORWAY.
     */
    public final String getLanguageTag() {
        return this.languageTag;
    }

    /**
     * Returns a string resource id, which must be resolved through Android resources to get the
     * display name.
     */
    public final int getNameResId() {
        return this.nameResId;
    }

    /**
     * Returns the upper-case two-letter code, for example "SE" for SWEDEN.
     */
    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * Returns a drawable resource id, not an image.
     */
    public final int getFlagResId() {
        return this.flagResId;
    }

    /**
     * True for all five constants, as is isCatInsurance.
     */
    public final boolean isDogInsurance() {
        return this.dogInsurance;
    }

    /**
     * True for DENMARK, NORWAY and SWEDEN; false for FINLAND and FRANCE.
     */
    public final boolean isHorseInsurance() {
        return this.horseInsurance;
    }

    /**
     * Separate from hasOnlineClaimsSupport: FINLAND and FRANCE return false here but true there.
     */
    public final boolean hasOnlineClaims() {
        return this.hasOnlineClaims;
    }

    /**
     * False only for FRANCE.
     */
    public final boolean hasSelfService() {
        return this.hasSelfService;
    }

    /**
     * True for every constant.
     */
    public final boolean hasCostCalculator() {
        return this.hasCostCalculator;
    }

    public final boolean isCatInsurance() {
        return this.catInsurance;
    }
    /**
     * False for FINLAND and FRANCE.
     */
    public final boolean hasAppAccess() {
        return this.hasAppAccess;
    }
    /**
     * True only for SWEDEN.
     */
    public final boolean hasCompanionInsurance() {
        return this.hasCompanionInsurance;
    }

    /**
     * True for every constant.
     */
    public final boolean hasChat() {
        return this.hasChat;
    }

    /**
     * True for every constant.
     */
    public final boolean hasPolicyDetails() {
        return this.hasPolicyDetails;
    }

    /**
     * True only for NORWAY and SWEDEN.
     */
    public final boolean hasPaymentOption() {
        return this.hasPaymentOption;
    }

    /**
     * True for every constant, including the two without online claims.
     */
    public final boolean hasOnlineClaimsSupport() {
        return this.hasOnlineClaimsSupport;
    }

    /**
     * False for every constant.
     */
    public final boolean hasExtraCover() {
        return this.hasExtraCover;
    }

}
