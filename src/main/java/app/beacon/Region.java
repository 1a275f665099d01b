/*
 * Describes a region as a value built through the nested Builder, sent between Android components
 * as a Parcelable, and compared by value. The Builder rejects only a negative device count; every
 * other value, the devices list reference included, passes straight to the Region. Parceling
 * writes and reads the fields in one fixed order and stores the category as its enum ordinal, with
 * -1 for none. equals and hashCode agree with each other and both leave category out.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import util.Checks;
import util.EqualityChain;
import util.HashChain;

public class Region implements Parcelable {

    private String address;
    private String description;
    private int devicesCount;
    private UUID identifier;
    private String name;
    private List<Device> devices;
    private String owner;
    private UUID uuid;
    private String tags;
    private String metadata;
    private Category category;

    /**
     * Starts from an empty builder, so devices is an empty list and devicesCount is 0.
     */
    private Region() {
        this(new Region.Builder());
    }

    /**
     * Reads in the order writeToParcel writes: identifier, name, address, devicesCount, devices,
     * description, owner, uuid, category, metadata, tags.
     */
    protected Region(Parcel in) {
        identifier = (UUID) in.readSerializable();
        name = in.readString();
        address = in.readString();
        devicesCount = in.readInt();
        // Devices are rebuilt one by one through Device.CREATOR into a new list.
        devices = in.createTypedArrayList(Device.CREATOR);
        description = in.readString();
        owner = in.readString();
        uuid = (UUID) in.readSerializable();
        // -1 means no category; any other number is an ordinal, e.g. 0 gives the first Category
        // constant, so reordering Category's constants changes what a number decodes to.
        int categoryInt = in.readInt();
        category = categoryInt == -1 ? null : Category.values()[categoryInt];
        metadata = in.readString();
        tags = in.readString();
    }

    /**
     * devices is taken by reference, so the Region and its builder share one list; devicesCount is
     * copied as given and is not checked against devices.size().
     */
    Region(Builder builder) {
        identifier = builder.identifier;
        name = builder.name;
        address = builder.address;
        devicesCount = builder.devicesCount;
        devices = builder.devices;
        description = builder.description;
        owner = builder.owner;
        uuid = builder.uuid;
        metadata = builder.metadata;
        tags = builder.tags;
        category = builder.category;
    }

    public Category getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public int getDevicesCount() {
        return devicesCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UUID getIdentifier() {
        return identifier;
    }

    /**
     * Compares every field except category, so regions differing only in category are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o == null || !(o instanceof Region)) {
            return false;
        }

        Region that = (Region)o;
        return EqualityChain.begin().compareObject(identifier, that.identifier)
                .compareObject(name, that.name)
                .compareObject(address, that.address)
                .compareObject(description, that.description)
                .compareInt(devicesCount, that.devicesCount)
                .compareObject(owner, that.owner)
                .compareList(devices, that.devices)
                .compareObject(uuid, that.uuid)
                .compareObject(tags, that.tags)
                .compareObject(metadata, that.metadata)
                .isEqual();
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Hashes the same fields equals compares, category excluded, so equal regions get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return HashChain.begin().addObject(identifier).addObject(name).addObject(address).addObject(description)
                .addInt(devicesCount).addObject(owner)
                .addList(devices).addObject(uuid).addObject(tags).addObject(metadata).hash();
    }

    public String getMetadata() {
        return metadata;
    }

    /**
     * Defines the layout Region(Parcel) reads back; a null category is written as -1, any other as
     * its ordinal.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(identifier);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(devicesCount);
        dest.writeTypedList(devices);
        dest.writeString(description);
        dest.writeString(owner);
        dest.writeSerializable(uuid);
        dest.writeInt(category == null ? -1 : category.ordinal());
        dest.writeString(metadata);
        dest.writeString(tags);
    }

    /**
     * Lets Android recreate a Region from a parcel and allocate typed arrays of it.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    /**
     * Setters return this for chaining and store values unchanged, except setDevicesCount, which
     * checks its argument; building twice from one builder gives regions that share its devices
     * list.
     */
    public static class Builder {

        String address;
        Category category;
        String description;
        int devicesCount;
        UUID identifier;
        String name;
        List<Device> devices = new ArrayList<>();
        String owner;
        UUID uuid;
        String tags;
        String metadata;

        public Builder setCategory(Category category) {
            this.category = category;
            return this;
        }

        public Region build() {
            return new Region(this);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        /**
         * A negative count fails the argument check instead of being ignored; zero is allowed and
         * is also the default.
         */
        public Builder setDevicesCount(int devicesCount) {
            Checks.checkArgument(devicesCount >= 0, "devices count cannot be negative");
            this.devicesCount = devicesCount;
            return this;
        }

        public Builder setIdentifier(UUID identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setOwner(String owner) {
            this.owner = owner;
            return this;
        }

        public Builder setTags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder setMetadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
