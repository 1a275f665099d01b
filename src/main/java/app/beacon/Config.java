/*
 * Holds one beacon's settings as a value with getters only. It is assembled through the nested
 * Builder, passed between Android components as a Parcelable, and compared by value. The Builder
 * ignores out-of-range numbers rather than failing, removes duplicate profiles and packets, and at
 * build() derives packets from the profiles when none were given. Config copies the two builder
 * lists but shares every other reference, and exposes those lists as read-only views. Parceling
 * writes and reads the fields in one fixed order that both sides must keep in step.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import profile.Profile;
import com.google.gson.annotations.SerializedName;
import util.Checks;
import util.EqualityChain;
import util.HashChain;
import util.UrlUtils;

public class Config implements Parcelable {

    private String uniqueId;
    private UUID proximity;
    /**
     * Numeric fields start at -1 and keep it when the matching builder setter rejects its input,
     * so -1 reads as not set.
     */
    private int major = -1;
    private int minor = -1;
    private int txPower = -1;
    private int interval = -1;
    private String namespace;
    private String url;
    private String instanceId;
    private List<Profile> profiles;
    private List<Packet> packets;
    /**
     * Boxed so that null (setter never called) differs from false; isShuffled() turns null into
     * false, but equals() still tells null and false apart.
     */
    private Boolean shuffled;
    private String name;
    private String password;
    private PowerSaving powerSaving;
    private List<Integer> rssi1m;
    private List<Integer> rssi0m;
    /**
     * Gson reads and writes this field under the JSON key config rather than secureRequest.
     */
    @SerializedName("config")
    private String secureRequest;
    private String secureResponse;
    private long secureResponseTime;
    /**
     * 127 lies outside the -128..126 range the builder accepts, so it remains whenever no offset
     * was set.
     */
    private int temperatureOffset = 127;
    private Settings settings;
    /**
     * Null when nothing was set; after parceling an empty map also comes back as null, since size
     * 0 writes no entries and the reader only creates a map for a non-zero size.
     */
    private Map<String, String> customConfiguration;

    /**
     * Starts from a fresh Builder without calling build(), so the result carries the builder
     * defaults (-1 numbers, offset 127, empty lists) and no derived packets.
     */
    private Config() {
        this(new Builder());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side only would shift every later read.
     */
    protected Config(Parcel in) {
        uniqueId = in.readString();
        proximity = (UUID)in.readSerializable();
        major = in.readInt();
        minor = in.readInt();
        txPower = in.readInt();
        interval = in.readInt();
        namespace = in.readString();
        url = in.readString();
        instanceId = in.readString();
        // Each list is created here before it is filled, so after parceling profiles, packets,
        // rssi1m and rssi0m are never null.
        profiles = new ArrayList<>();
        in.readList(profiles, Profile.class.getClassLoader());
        packets = new ArrayList<>();
        in.readList(packets, Packet.class.getClassLoader());
        shuffled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        name = in.readString();
        password = in.readString();
        powerSaving = in.readParcelable(PowerSaving.class.getClassLoader());
        rssi1m = new ArrayList<>();
        in.readList(rssi1m, Integer.class.getClassLoader());
        rssi0m = new ArrayList<>();
        in.readList(rssi0m, Integer.class.getClassLoader());
        secureRequest = in.readString();
        secureResponse = in.readString();
        secureResponseTime = in.readLong();
        temperatureOffset = in.readInt();
        settings = in.readParcelable(Settings.class.getClassLoader());

        // The map arrives as a count followed by that many key, value string pairs; e.g. {a=1}
        // comes as 1, a, 1 and is rebuilt into a HashMap of capacity 1.
        int customConfigSize = in.readInt();
        if (customConfigSize != 0) {
            customConfiguration = new HashMap<>(customConfigSize);
            for (int i = 0; i < customConfigSize; i++) {
                customConfiguration.put(in.readString(), in.readString());
            }
        }
    }

    /**
     * Takes the builder's field values as they are, the map reference included; the lists are
     * copied, so a later change to the builder leaves this config as it was built.
     */
    Config(Builder builder) {
        // Packet derivation happens in Builder.build(), so passing a builder here directly skips
        // it.
        uniqueId = builder.uniqueId;
        interval = builder.interval;
        txPower = builder.txPower;
        instanceId = builder.instanceId;
        url = builder.url;
        namespace = builder.namespace;
        name = builder.name;
        proximity = builder.proximity;
        major = builder.major;
        minor = builder.minor;
        profiles = new ArrayList<>(builder.profiles);
        packets = new ArrayList<>(builder.packets);
        shuffled = builder.shuffled;
        password = builder.password;
        secureRequest = builder.secureRequest;
        secureResponse = builder.secureResponse;
        secureResponseTime = builder.secureResponseTime;
        powerSaving = builder.powerSaving;
        rssi1m = builder.rssi1m;
        rssi0m = builder.rssi0m;
        temperatureOffset = builder.temperatureOffset;
        settings = builder.settings;
        customConfiguration = builder.customConfiguration;
    }

    /**
     * Returns the stored map itself rather than a copy or a read-only view.
     */
    public Map<String, String> getCustomConfiguration() {
        return customConfiguration;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Wraps the internal list in a read-only view instead of copying it, so the view follows this
     * config's list and rejects changes.
     */
    public List<Packet> getPackets() {
        return packets != null ? Collections.unmodifiableList(packets) : null;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Zero reports that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public PowerSaving getPowerSaving() {
        return powerSaving;
    }

    /**
     * Compares fields through EqualityChain; rssi1m, rssi0m, secureRequest, secureResponse and
     * secureResponseTime are left out, so configs differing only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o == null || !(o instanceof Config)) {
            return false;
        }

        Config that = (Config)o;
        return EqualityChain.begin().compareObject(uniqueId, that.uniqueId).compareObject(proximity, that.proximity)
                .compareInt(major, that.major)
                .compareInt(minor, that.minor)
                .compareInt(txPower, that.txPower)
                .compareInt(interval, that.interval)
                .compareObject(namespace, that.namespace)
                .compareObject(url, that.url)
                .compareObject(instanceId, that.instanceId)
                .compareObject(shuffled, that.shuffled)
                .compareObject(name, that.name)
                .compareObject(password, that.password)
                .compareList(profiles, that.profiles)
                .compareList(packets, that.packets).compareObject(powerSaving, that.powerSaving).compareInt(temperatureOffset, that.temperatureOffset).compareObject(settings, that.settings)
                .compareObject(customConfiguration, that.customConfiguration).isEqual();
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Same read-only view approach as getPackets().
     */
    public List<Profile> getProfiles() {
        return profiles != null ? Collections.unmodifiableList(profiles) : null;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the list handed to the builder, or the one rebuilt from a parcel, without wrapping
     * it.
     */
    public List<Integer> getRssi0m() {
        return rssi0m;
    }

    /**
     * Hashes exactly the fields equals() compares, so equal configs hash alike; a field added to
     * one of the two methods must be added to the other.
     */
    @Override
    public int hashCode() {
        return HashChain.begin().addObject(uniqueId).addObject(proximity)
                .addInt(major)
                .addInt(minor)
                .addInt(txPower)
                .addInt(interval)
                .addObject(namespace)
                .addObject(url)
                .addObject(instanceId).addObject(shuffled)
                .addObject(name)
                .addObject(password)
                .addList(profiles)
                .addList(packets)
                .addObject(powerSaving)
                .addInt(temperatureOffset)
                .addObject(settings)
                .addObject(customConfiguration)
                .hash();
    }

    public List<Integer> getRssi1m() {
        return rssi1m;
    }

    public int getMajor() {
        return major;
    }

    public String getSecureRequest() {
        return secureRequest;
    }

    /**
     * Null, meaning setShuffled was never called, reads as false.
     */
    public boolean isShuffled() {
        return shuffled == null ? false : shuffled;
    }

    public UUID getProximity() {
        return proximity;
    }

    public String getSecureResponse() {
        return secureResponse;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }

    /**
     * Prints every field in parcel order except settings.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Config{");
        sb.append("uniqueId='").append(uniqueId).append('\'');
        sb.append(", proximity=").append(proximity);
        sb.append(", major=").append(major);
        sb.append(", minor=").append(minor);
        sb.append(", txPower=").append(txPower);
        sb.append(", interval=").append(interval);
        sb.append(", namespace='").append(namespace).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", instanceId='").append(instanceId).append('\'');
        sb.append(", profiles=").append(profiles);
        sb.append(", packets=").append(packets);
        sb.append(", shuffled=").append(shuffled);
        sb.append(", name='").append(name).append('\'');
        sb.append(", password='").append(password).append('\'');
        sb.append(", powerSaving=").append(powerSaving);
        sb.append(", rssi1m=").append(rssi1m);
        sb.append(", rssi0m=").append(rssi0m);
        sb.append(", secureRequest='").append(secureRequest).append('\'');
        sb.append(", secureResponse='").append(secureResponse).append('\'');
        sb.append(", secureResponseTime=").append(secureResponseTime);
        sb.append(", temperatureOffset=").append(temperatureOffset);
        sb.append(", customConfiguration=").append(customConfiguration);
        sb.append('}');
        return sb.toString();
    }

    public long getSecureResponseTime() {
        return secureResponseTime;
    }

    public int getTemperatureOffset() {
        return temperatureOffset;
    }

    /**
     * Field order here defines the layout Config(Parcel) reads back; shuffled goes through
     * writeValue so its null survives, and powerSaving and settings are written as nested
     * Parcelables with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeSerializable(proximity);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(txPower);
        dest.writeInt(interval);
        dest.writeString(namespace);
        dest.writeString(url);
        dest.writeString(instanceId);
        dest.writeList(profiles);
        dest.writeList(packets);
        dest.writeValue(shuffled);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeParcelable(powerSaving, flags);
        dest.writeList(rssi1m);
        dest.writeList(rssi0m);
        dest.writeString(secureRequest);
        dest.writeString(secureResponse);
        dest.writeLong(secureResponseTime);
        dest.writeInt(temperatureOffset);
        dest.writeParcelable(settings, flags);
        // A null map and an empty map are both written as count 0 with no entries after it.
        int customConfigSize = customConfiguration != null ? customConfiguration.size() : 0;
        dest.writeInt(customConfigSize);
        if (customConfigSize != 0) {
            for (Map.Entry<String, String> entry : customConfiguration.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    /**
     * Lets Android rebuild a Config from a parcel through Config(Parcel) and allocate typed arrays
     * of it.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * Collects values through setters that return this for chaining; ranged setters ignore
     * out-of-range input and keep the previous value instead of throwing. A builder can be reused,
     * but packets filled in by build() stay in it for later builds.
     */
    public static class Builder {

        String uniqueId;
        int interval = -1;
        int txPower = -1;
        String instanceId;
        String url;
        String namespace;
        String name;
        UUID proximity;
        int major = -1;
        int minor = -1;
        List<Profile> profiles = new ArrayList<>();
        List<Packet> packets = new ArrayList<>();
        Boolean shuffled;
        String password;
        PowerSaving powerSaving;
        List<Integer> rssi1m;
        List<Integer> rssi0m;
        String secureRequest;
        String secureResponse;
        long secureResponseTime;
        int temperatureOffset = 127;
        Settings settings;
        Map<String, String> customConfiguration;

        /**
         * With profiles [IBEACON, EDDYSTONE] and no packets, packets become [IBEACON,
         * EDDYSTONE_UID, EDDYSTONE_URL, EDDYSTONE_TLM]; any other profile adds nothing. The
         * derived packets are written into this builder, so a later setProfiles then build() keeps
         * them unless setPackets replaces them.
         */
        public Config build() {
            // Without explicit packets, derive them from the selected profiles
            if (packets.size() == 0) {
                if (profiles.contains(Profile.IBEACON)) {
                    packets.add(Packet.IBEACON);
                }
                if (profiles.contains(Profile.EDDYSTONE)) {
                    packets.add(Packet.EDDYSTONE_UID);
                    packets.add(Packet.EDDYSTONE_URL);
                    packets.add(Packet.EDDYSTONE_TLM);
                }
            }
            return new Config(this);
        }

        /**
         * Null is ignored, so once set the map cannot be cleared through this setter; the map is
         * kept by reference, not copied.
         */
        public Builder setCustomConfiguration(Map<String, String> customConfiguration) {
            if (customConfiguration == null) {
                return this;
            }
            this.customConfiguration = customConfiguration;
            return this;
        }

        public Builder setInstanceId(String instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        /**
         * Accepts 20 to 10240 inclusive; e.g. setInterval(10) or setInterval(20000) leaves the
         * previous value, -1 on a fresh builder.
         */
        public Builder setInterval(int interval) {
            if (interval >= 20 && interval <= 10240) {
                this.interval = interval;
            }
            return this;
        }

        /**
         * Negative values are ignored and the previous value kept; there is no upper bound here.
         */
        public Builder setMajor(int major) {
            if (major >= 0) {
                this.major = major;
            }
            return this;
        }

        /**
         * Same rule as setMajor: only values of zero or more are stored.
         */
        public Builder setMinor(int minor) {
            if (minor >= 0) {
                this.minor = minor;
            }
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /**
         * Null is ignored. Every element is null-checked before clear() runs, so a rejected
         * collection leaves the current packets untouched. Duplicates keep their first position:
         * [A, B, A] becomes [A, B]. An empty collection clears the packets and lets build() derive
         * them again.
         */
        public Builder setPackets(Collection<Packet> packets) {
            if (packets == null) {
                return this;
            }
            for (Packet pack: packets) {
                Checks.checkNotNull(pack, "packets cannot contain null value");
            }
            this.packets.clear();
            for (Packet pack : packets) {
                if (!this.packets.contains(pack)) {
                    this.packets.add(pack);
                }
            }
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPowerSaving(PowerSaving powerSaving) {
            this.powerSaving = powerSaving;
            return this;
        }

        /**
         * Handled like setPackets: null is ignored, elements are null-checked before the list is
         * cleared, and duplicates keep their first position; build() uses these profiles only
         * while packets is empty.
         */
        public Builder setProfiles(Collection<Profile> profiles) {
            if (profiles == null) {
                return this;
            }

            for (Profile profile: profiles) {
                Checks.checkNotNull(profile, "profiles cannot contain null value");
            }
            this.profiles.clear();
            for (Profile profile : profiles) {
                if (!this.profiles.contains(profile)) {
                    this.profiles.add(profile);
                }
            }
            return this;
        }

        public Builder setProximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        /**
         * The list is stored by reference and passed to Config unchanged; setRssi1m does the same.
         */
        public Builder setRssi0m(List<Integer> rssi0m) {
            this.rssi0m = rssi0m;
            return this;
        }

        public Builder setRssi1m(List<Integer> rssi1m) {
            this.rssi1m = rssi1m;
            return this;
        }

        public Builder setSecureRequest(String secureRequest) {
            this.secureRequest = secureRequest;
            return this;
        }

        /**
         * Takes a primitive, so once called the field can no longer be null.
         */
        public Builder setShuffled(boolean shuffled) {
            this.shuffled = shuffled;
            return this;
        }

        /**
         * Accepts -128 to 126; e.g. setTemperatureOffset(127) or setTemperatureOffset(-200) keeps
         * the previous value.
         */
        public Builder setTemperatureOffset(int temperatureOffset) {
            if (temperatureOffset >= -128 && temperatureOffset <= 126) {
                this.temperatureOffset = temperatureOffset;
            }
            return this;
        }

        /**
         * Accepts 0 to 7 inclusive; e.g. setTxPower(8) or setTxPower(-1) keeps the previous value.
         */
        public Builder setTxPower(int txPower) {
            if (txPower >= 0 && txPower <= 7) {
                this.txPower = txPower;
            }
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * Stores UrlUtils.convert(url) when UrlUtils.isConvertible accepts the string, otherwise
         * the string unchanged; null stays null.
         */
        public Builder setUrl(String url) {
            this.url = url != null ? (UrlUtils.isConvertible(url) ? UrlUtils.convert(url) : url) : null;
            return this;
        }
    }
}
