/*
 * Holds a list of selectable segments, each with its options, and turns the current choices into a
 * map from segment key ID to the chosen value IDs. Segment decides which options count as chosen.
 * In multiple-choice mode that is every set option. In single-choice mode it is one option, picked
 * by set flag, then default flag, then list position. All three classes are Parcelable so the
 * whole tree can pass between Android components, and each writeToParcel writes fields in the same
 * order its Parcel constructor reads them.
 */
package jp.quavalor.popinfo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopinfoSegmentModel implements Parcelable {
    /**
     * Public and mutable; the list and Parcel constructors replace this list rather than filling
     * it.
     */
    public List<Segment> segments = new ArrayList<Segment>();

    /**
     * One attribute with its options; isMultiple switches createSelectedOptions between the
     * multi-select and single-select rules.
     */
    public static class Segment implements Parcelable {
        public int keyId;
        public String name;
        public boolean isMultiple;
        public List<Option> options = new ArrayList<Option>();

        /**
         * Same selection as getSelectedValueIds but as decimal strings, the form
         * createSelectedValueMap puts into its arrays.
         */
        private List<String> createSelectedValueIdStringList() {
            List<String> selectedValueIdStringList = new ArrayList<String>();
            for (Option option : createSelectedOptions()) {
                selectedValueIdStringList.add(String.valueOf(option.valueId));
            }
            return selectedValueIdStringList;
        }

        /**
         * Order follows the options list, and the list is rebuilt on every call.
         */
        public List<Integer> getSelectedValueIds() {
            List<Integer> selectedValues = new ArrayList<Integer>();
            for (Option option : createSelectedOptions()) {
                selectedValues.add(option.valueId);
            }
            return selectedValues;
        }

        public List<String> getSelectedLabels() {
            List<String> selectedNames = new ArrayList<String>(options.size());
            for (Option option : createSelectedOptions()) {
                selectedNames.add(option.name);
            }
            return selectedNames;
        }

        /**
         * Builds the chosen options fresh on each call. In multiple mode every option with isSet
         * is returned, possibly none. In single mode exactly one is returned: the first set
         * option, else the first default, else the first option. For example, options A(default),
         * B(set), C(set) give [B], and with no flags at all give [A]. Single mode therefore needs
         * a non-empty options list, because get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<Option> createSelectedOptions() {
            List<Option> selectedOptions = new ArrayList<Option>();
            if (isMultiple) {
                for (Option option : options) {
                    if (option.isSet) {
                        selectedOptions.add(option);
                    }
                }
            } else {
                for (Option option : options) {
                    if (option.isSet) {
                        selectedOptions.add(option);
                        // Stopping at the first set option keeps single mode to one result even
                        // when several options are set.
                        break;
                    }
                }
                if (selectedOptions.isEmpty()) {
                    for (Option option : options) {
                        if (option.isDefault) {
                            selectedOptions.add(option);
                            break;
                        }
                    }
                }

                // Last fallback when neither a set nor a default option exists: the first option
                // in list order.
                if (selectedOptions.isEmpty()) {
                    selectedOptions.add(options.get(0));
                }
            }
            return selectedOptions;
        }

        // ================================================================================
        // Parcelable
        // ================================================================================

        public Segment() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a change on one side must
         * be mirrored on the other, or later fields are read from the wrong positions.
         */
        public Segment(Parcel parcel) {
            keyId = parcel.readInt();
            name = parcel.readString();
            // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads as
            // true.
            isMultiple = parcel.readByte() != 0;

            // The nested options are read with Option.CREATOR, matching writeTypedList in
            // writeToParcel.
            options = parcel.createTypedArrayList(Option.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(keyId);
            dest.writeString(name);
            dest.writeByte((byte) (isMultiple ? 1 : 0));
            dest.writeTypedList(options);
        }

        public static final Creator<Segment> CREATOR = new Creator<Segment>() {
            @Override
            public Segment createFromParcel(Parcel in) {
                return new Segment(in);
            }

            @Override
            public Segment[] newArray(int size) {
                return new Segment[size];
            }
        };
    }

    /**
     * A single choice: valueId is what gets reported when the option is chosen, isSet marks a
     * current choice, and isDefault is the fallback for single-choice segments.
     */
    public static class Option implements Parcelable {
        public int keyId;
        public int valueId;
        public String name;
        public boolean isSet;
        public boolean isDefault;

        // ================================================================================
        // Parcelable
        // ================================================================================

        public Option() {
        }

        /**
         * Field order must match writeToParcel below: two ints, the name, then the two flag bytes.
         */
        public Option(Parcel parcel) {
            this.keyId = parcel.readInt();
            this.valueId = parcel.readInt();
            this.name = parcel.readString();
            this.isSet = parcel.readByte() != 0;
            this.isDefault = parcel.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(keyId);
            dest.writeInt(valueId);
            dest.writeString(name);
            dest.writeByte((byte) (isSet ? 1 : 0));
            dest.writeByte((byte) (isDefault ? 1 : 0));
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    public PopinfoSegmentModel() {
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it are seen here.
     */
    public PopinfoSegmentModel(List<Segment> segments) {
        this.segments = segments;
    }

    /**
     * Key is the segment keyId as a string, and the value is its chosen value IDs. For example,
     * single-choice segment 3 with nothing set and a default option of valueId 7 yields "3" ->
     * ["7"]. A multi-choice segment with nothing set yields an empty array. Segments sharing a
     * keyId overwrite each other, and the last one wins.
     */
    public HashMap<String, String[]> createSelectedValueMap() {
        HashMap<String, String[]> selectedValueMap = new HashMap<String, String[]>();

        for (Segment segment : segments) {
            List<String> selectedValueIds = segment.createSelectedValueIdStringList();
            String[] selectedValueIdArray = selectedValueIds.toArray(new String[0]);
            selectedValueMap.put(String.valueOf(segment.keyId), selectedValueIdArray);
        }

        return selectedValueMap;
    }

    // ================================================================================
    // Parcelable
    // ================================================================================

    public PopinfoSegmentModel(Parcel in) {
        this.segments = new ArrayList<Segment>();
        // Replaces the list built on the line above with the one read from the parcel.
        this.segments = in.createTypedArrayList(Segment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the segment list is written, which is all the Parcel constructor reads back.
        dest.writeTypedList(segments);
    }

    public static final Creator<PopinfoSegmentModel> CREATOR = new Creator<PopinfoSegmentModel>() {
        @Override
        public PopinfoSegmentModel createFromParcel(Parcel in) {
            return new PopinfoSegmentModel(in);
        }

        @Override
        public PopinfoSegmentModel[] newArray(int size) {
            return new PopinfoSegmentModel[size];
        }
    };
}
