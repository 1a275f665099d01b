/*
 * Exercises the beacon model builders and their Parcelable round trips. roundTrip writes a value
 * into a fresh Parcel, rewinds it and reads it back through the type's CREATOR. Equality with the
 * original then shows that every compared field survives the trip.
 */
package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import profile.Profile;

@RunWith(RobolectricTestRunner.class)
public class BeaconModelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding, reading would start after the data just written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void configBuilderAppliesItsRulesAndSurvivesAParcel() {
        // The assertions expect invalid setter values to be dropped while the last valid one is
        // kept. The interval stays 350 after 10 and 20000, and the tx power stays 3 after 9.
        // Duplicate profiles collapse in first-seen order. The packets are derived from the
        // profiles in a fixed order: IBEACON first, then the three Eddystone packets.
        Config config = new Config.Builder()
                .setInterval(10).setInterval(350).setInterval(20000)
                .setTxPower(3).setTxPower(9)
                .setProfiles(Arrays.asList(Profile.EDDYSTONE, Profile.IBEACON, Profile.EDDYSTONE))
                .setUrl("0367697468756207")
                .setCustomConfiguration(java.util.Collections.singletonMap("k", "v"))
                .build();

        assertEquals(350, config.getInterval());
        assertEquals(3, config.getTxPower());
        assertEquals(Arrays.asList(Profile.EDDYSTONE, Profile.IBEACON), config.getProfiles());
        assertEquals(Arrays.asList(Packet.IBEACON, Packet.EDDYSTONE_UID, Packet.EDDYSTONE_URL, Packet.EDDYSTONE_TLM),
                config.getPackets());
        // The string given to setUrl is not read back as is; the test expects getUrl to return the
        // URL asserted here.
        assertEquals("https://github.com", config.getUrl());
        assertEquals(config, roundTrip(config, Config.CREATOR));
        // A null element in a packet list is expected to fail in the setter itself, before build
        // is reached.
        assertThrows(NullPointerException.class,
                () -> new Config.Builder().setPackets(Arrays.asList(Packet.IBEACON, null)));
    }

    @Test
    public void configKeepsWhatItWasBuiltWithAndHashesAsItCompares() {
        // first is built before the builder is changed again, so the checks show that a built
        // Config does not see later setter calls. Its packets follow from the IBEACON profile
        // alone.
        Config.Builder builder = new Config.Builder().setProfiles(Arrays.asList(Profile.IBEACON));
        Config first = builder.build();
        builder.setProfiles(Arrays.asList(Profile.EDDYSTONE)).setPackets(Arrays.asList(Packet.EDDYSTONE_URL)).build();
        assertEquals(Arrays.asList(Profile.IBEACON), first.getProfiles());
        assertEquals(Arrays.asList(Packet.IBEACON), first.getPackets());

        Gson gson = new Gson();
        // Gson fills the fields by reflection, bypassing the builder, so these two values differ
        // only in the shuffled flag.
        Config plain = gson.fromJson("{\"name\":\"Clinic\"}", Config.class);
        Config shuffled = gson.fromJson("{\"name\":\"Clinic\",\"shuffled\":true}", Config.class);
        // Configs that differ only in the shuffled flag are equal exactly when their hashes are.
        assertEquals(plain.equals(shuffled), plain.hashCode() == shuffled.hashCode());
    }

    @Test
    public void regionSurvivesAParcelAndRejectsANegativeDeviceCount() {
        Region region = new Region.Builder().setIdentifier(UUID.randomUUID()).setName("Clinic")
                .setCategory(Category.CLINIC).setDevicesCount(2).build();

        Region copy = roundTrip(region, Region.CREATOR);

        assertEquals(region, copy);
        assertEquals(Category.CLINIC, copy.getCategory());
        assertEquals(2, copy.getDevicesCount());
        // A negative device count is expected to be rejected by the setter with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new Region.Builder().setDevicesCount(-1));
    }
}
