/*
 * Holds one pharmacy and its nested address as parsed by Gson, and makes both Parcelable: the
 * pharmacy writes its name and code, then the address as a nested parcelable. The address joins
 * its non-empty parts into one display line. When no address was parsed, getAddress hands back an
 * empty one, so that line comes out empty rather than failing.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One pharmacy from the clinic pharmacy API (PascalCase keys): name, NACS code and address. The
 * checked flag is list selection state only.
 */
public class PharmacyModel implements Parcelable {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("NacsCode")
    @Expose
    private String nacsCode;

    @SerializedName("Address")
    @Expose
    private Address address;

    /**
     * Transient, so Gson skips it and it is not written to the Parcel; a rebuilt pharmacy starts
     * unchecked.
     */
    private transient boolean checked;

    protected PharmacyModel(Parcel in) {
        name = in.readString();
        nacsCode = in.readString();
        // Needs Address's class loader to rebuild the nested object; a null address written by
        // writeToParcel comes back as null.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    public static final Creator<PharmacyModel> CREATOR = new Creator<PharmacyModel>() {
        @Override
        public PharmacyModel createFromParcel(Parcel in) {
            return new PharmacyModel(in);
        }

        @Override
        public PharmacyModel[] newArray(int size) {
            return new PharmacyModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getNacsCode() {
        return nacsCode;
    }

    /**
     * Never null, so callers can read the address lines of a pharmacy sent without one.
     */
    public Address getAddress() {
        // The fallback is a new empty Address on each call, whose getAddressInOneLine gives "" and
        // getPostcode gives null; it is not stored back into the field.
        return address != null ? address : new Address();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nacsCode);
        // Written after the two strings so that readParcelable in the Parcel constructor finds it
        // in the same place.
        dest.writeParcelable(address, flags);
    }

    /**
     * The pharmacy's postal address.
     */
    public static class Address implements Parcelable {

        @SerializedName("Line1")
        @Expose
        private String line1;

        @SerializedName("Line2")
        @Expose
        private String line2;

        @SerializedName("Town")
        @Expose
        private String town;

        @SerializedName("Postcode")
        @Expose
        private String postcode;

        /**
         * Package-private empty constructor used by the fallback in getAddress.
         */
        Address() {
        }

        protected Address(Parcel in) {
            line1 = in.readString();
            line2 = in.readString();
            town = in.readString();
            postcode = in.readString();
        }

        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };

        public String getPostcode() {
            return postcode;
        }

        /**
         * The non-empty parts joined with ", ", e.g. "1 High St, Leeds, LS1 1AA".
         */
        public String getAddressInOneLine() {
            List<String> parts = new ArrayList<>();
            // Parts are taken in the order line1, line2, town, postcode. For line1 " 1 Mill Rd ",
            // a blank line2, a null town and postcode "YO1 7HH", the result is "1 Mill Rd, YO1
            // 7HH".
            for (String part : new String[]{line1, line2, town, postcode}) {
                if (part != null && !part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
            // With no usable parts, joining the empty list gives an empty string.
            return String.join(", ", parts);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(line1);
            dest.writeString(line2);
            dest.writeString(town);
            dest.writeString(postcode);
        }
    }
}
