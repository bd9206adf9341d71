/*
 * Holds one dated water-test record for an aquarium and, through static helpers, reads and writes
 * per-parameter settings in the shared preferences that Config exposes. Each parameter is
 * addressed by an int code from 0 to 23, twelve built-in ones followed by twelve user slots. On an
 * instance, getValue uses that code to pick a string field; in the static methods, the same code
 * picks a preference key. Range and enable methods choose among three key families with a set of
 * 0, 1 or anything else, while instruction and measure-time methods use 1, 2 or anything else for
 * the same three families. The color methods parse a reading against the range from getIdealMin
 * and getIdealMax, and user-slot names and units come from a static list loaded from UserDbHelper
 * and reloaded by updateMetaUserParameter.
 */
package com.garvofen.aquariumnote.parameters;

import android.content.SharedPreferences;

import com.garvofen.aquariumnote.Config;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.UserDbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A record keeps every reading as a String exactly as it was set, so empty or non-numeric text
 * survives until a color method tries to parse it. Serializable covers only the instance fields.
 * The static list of user-parameter metadata and every preference-backed setting (ranges, symbols,
 * units, instructions, times, enable flags) stay outside the serialized state and are read fresh
 * on each static call. The int codes PH through USER_PARAMETER12 and the many KEY_ strings below
 * are the shared vocabulary: each code selects one field on the instance and one key per
 * preference family.
 */
public class Parameters implements Serializable {
    public static final String CACHE_FILE = "parameters.";

    /**
     * Row identifier of the record. Nothing in this class assigns it, so a new instance reports 0
     * until setId is called.
     */
    private long id;
    /**
     * Links the record to its aquarium. Like id, it stays 0 until it is set.
     */
    private long aquariumId;
    /**
     * Date parts that getCalendar copies into Calendar fields unchanged. month must therefore use
     * Calendar's numbering, where January is 0 and December is 11. date is the day of the month,
     * starting at 1.
     */
    private int year, month, date;
    /**
     * Applied as Calendar.HOUR_OF_DAY and Calendar.MINUTE, so hour is on the 24-hour scale (0 to
     * 23) and minute runs from 0 to 59. No seconds are stored.
     */
    private int hour, minute;

    /**
     * One String per parameter, plus free-text notes. Setters store whatever they are given,
     * including null, empty or non-numeric text. getValue maps each code to one of these fields
     * and hides null as an empty string. user1 to user12 line up with USER_PARAMETER1 to
     * USER_PARAMETER12 (codes 12 to 23), and also with entries 0 to 11 of the metadata list.
     * Adding or reordering a slot therefore means changing all three in step.
     */
    private String ph, temperature, alkalinity, salinity, calcium, magnesium, nitrite,
            nitrate, phosphate, tds, orp, ammonia, notes,
            user1, user2, user3, user4, user5, user6, user7, user8, user9, user10, user11, user12;

    // CONSTANTS
    public static final int PH = 0,
            TEMPERATURE = 1,
            AMMONIA = 2,
            NITRITE = 3,
            NITRATE = 4,
            PHOSPHATE = 5,
            SALINITY = 6,
            ALKALINITY = 7,
            CALCIUM = 8,
            MAGNESIUM = 9,
            TDS = 10,
            ORP = 11,

            USER_PARAMETER1 = 12,
            USER_PARAMETER2 = 13,
            USER_PARAMETER3 = 14,
            USER_PARAMETER4 = 15,
            USER_PARAMETER5 = 16,
            USER_PARAMETER6 = 17,
            USER_PARAMETER7 = 18,
            USER_PARAMETER8 = 19,
            USER_PARAMETER9 = 20,
            USER_PARAMETER10 = 21,
            USER_PARAMETER11 = 22,
            USER_PARAMETER12 = 23;

    /**
     * Metadata for the twelve user slots, loaded from UserDbHelper when the class is initialized.
     * getDisplayName and getUnitText index it directly with 0 to 11, so it must hold at least
     * twelve entries before those codes are asked for. The field is static and shared by every
     * caller, so a rename or unit change for a user slot is not seen here until
     * updateMetaUserParameter replaces the list.
     */
    private static ArrayList<MetaParameter> mMetaParamList = UserDbHelper.getMetaParameterList();

    // KEYS for preferences
    public static final String KEY_PH_IDEAL_MIN = "key_ph_ideal_min",
            KEY_TEMPERATURE_IDEAL_MIN = "key_temperature_ideal_min",
            KEY_AMMONIA_IDEAL_MIN = "key_ammonia_ideal_min",
            KEY_NITRITE_IDEAL_MIN = "key_nitrite_ideal_min",
            KEY_NITRATE_IDEAL_MIN = "key_nitrate_ideal_min",
            KEY_PHOSPHATE_IDEAL_MIN = "key_phosphate_ideal_min",
            KEY_SALINITY_IDEAL_MIN = "key_salinity_ideal_min",
            KEY_ALKALINITY_IDEAL_MIN = "key_alkalinity_ideal_min",
            KEY_CALCIUM_IDEAL_MIN = "key_calcium_ideal_min",
            KEY_MAGNESIUM_IDEAL_MIN = "key_magnesium_ideal_min",
            KEY_TDS_IDEAL_MIN = "key_tds_ideal_min",
            KEY_ORP_IDEAL_MIN = "key_orp_ideal_min",

    KEY_PH_IDEAL_MAX = "key_ph_ideal_max",
            KEY_TEMPERATURE_IDEAL_MAX = "key_temperature_ideal_max",
            KEY_AMMONIA_IDEAL_MAX = "key_ammonia_ideal_max",
            KEY_NITRITE_IDEAL_MAX = "key_nitrite_ideal_max",
            KEY_NITRATE_IDEAL_MAX = "key_nitrate_ideal_max",
            KEY_PHOSPHATE_IDEAL_MAX = "key_phosphate_ideal_max",
            KEY_SALINITY_IDEAL_MAX = "key_salinity_ideal_max",
            KEY_ALKALINITY_IDEAL_MAX = "key_alkalinity_ideal_max",
            KEY_CALCIUM_IDEAL_MAX = "key_calcium_ideal_max",
            KEY_MAGNESIUM_IDEAL_MAX = "key_magnesium_ideal_max",
            KEY_TDS_IDEAL_MAX = "key_tds_ideal_max",
            KEY_ORP_IDEAL_MAX = "key_orp_ideal_max",

    KEY_PH_INS = "key_ph_ins",
            KEY_AMMONIA_INS = "key_ammonia_ins",
            KEY_NITRITE_INS = "key_nitrite_ins",
            KEY_NITRATE_INS = "key_nitrate_ins",
            KEY_PHOSPHATE_INS = "key_phosphate_ins",
            KEY_SALINITY_INS = "key_salinity_ins",
            KEY_ALKALINITY_INS = "key_alkalinity_ins",
            KEY_CALCIUM_INS = "key_calcium_ins",
            KEY_MAGNESIUM_INS = "key_magnesium_ins",
            KEY_TDS_INS = "key_tds_ins",
            KEY_ORP_INS = "key_orp_ins",

    KEY_USER_PARAMETER1_IDEAL_MIN = "key_user_parameter1_ideal_min",
            KEY_USER_PARAMETER1_IDEAL_MAX = "key_user_parameter1_ideal_max",
            KEY_USER_PARAMETER1_INS = "key_user_parameter1_ins",

    KEY_USER_PARAMETER2_IDEAL_MIN = "key_user_parameter2_ideal_min",
            KEY_USER_PARAMETER2_IDEAL_MAX = "key_user_parameter2_ideal_max",
            KEY_USER_PARAMETER2_INS = "key_user_parameter2_ins",

    KEY_USER_PARAMETER3_IDEAL_MIN = "key_user_parameter3_ideal_min",
            KEY_USER_PARAMETER3_IDEAL_MAX = "key_user_parameter3_ideal_max",
            KEY_USER_PARAMETER3_INS = "key_user_parameter3_ins",

    KEY_USER_PARAMETER4_IDEAL_MIN = "key_user_parameter4_ideal_min",
            KEY_USER_PARAMETER4_IDEAL_MAX = "key_user_parameter4_ideal_max",
            KEY_USER_PARAMETER4_INS = "key_user_parameter4_ins",

    KEY_USER_PARAMETER5_IDEAL_MIN = "key_user_parameter5_ideal_min",
            KEY_USER_PARAMETER5_IDEAL_MAX = "key_user_parameter5_ideal_max",
            KEY_USER_PARAMETER5_INS = "key_user_parameter5_ins",

    KEY_USER_PARAMETER6_IDEAL_MIN = "key_user_parameter6_ideal_min",
            KEY_USER_PARAMETER6_IDEAL_MAX = "key_user_parameter6_ideal_max",
            KEY_USER_PARAMETER6_INS = "key_user_parameter6_ins",

    KEY_USER_PARAMETER7_IDEAL_MIN = "key_user_parameter7_ideal_min",
            KEY_USER_PARAMETER7_IDEAL_MAX = "key_user_parameter7_ideal_max",
            KEY_USER_PARAMETER7_INS = "key_user_parameter7_ins",

    KEY_USER_PARAMETER8_IDEAL_MIN = "key_user_parameter8_ideal_min",
            KEY_USER_PARAMETER8_IDEAL_MAX = "key_user_parameter8_ideal_max",
            KEY_USER_PARAMETER8_INS = "key_user_parameter8_ins",

    KEY_USER_PARAMETER9_IDEAL_MIN = "key_user_parameter9_ideal_min",
            KEY_USER_PARAMETER9_IDEAL_MAX = "key_user_parameter9_ideal_max",
            KEY_USER_PARAMETER9_INS = "key_user_parameter9_ins",

    KEY_USER_PARAMETER10_IDEAL_MIN = "key_user_parameter10_ideal_min",
            KEY_USER_PARAMETER10_IDEAL_MAX = "key_user_parameter10_ideal_max",
            KEY_USER_PARAMETER10_INS = "key_user_parameter10_ins",

    KEY_USER_PARAMETER11_IDEAL_MIN = "key_user_parameter11_ideal_min",
            KEY_USER_PARAMETER11_IDEAL_MAX = "key_user_parameter11_ideal_max",
            KEY_USER_PARAMETER11_INS = "key_user_parameter11_ins",

    KEY_USER_PARAMETER12_IDEAL_MIN = "key_user_parameter12_ideal_min",
            KEY_USER_PARAMETER12_IDEAL_MAX = "key_user_parameter12_ideal_max",
            KEY_USER_PARAMETER12_INS = "key_user_parameter12_ins",

    KEY_PH_SYMBOL = "key_ph_symbol",
            KEY_TEMPERATURE_SYMBOL = "key_temperature_symbol",
            KEY_AMMONIA_SYMBOL = "key_ammonia_symbol",
            KEY_NITRITE_SYMBOL = "key_nitrite_symbol",
            KEY_NITRATE_SYMBOL = "key_nitrate_symbol",
            KEY_PHOSPHATE_SYMBOL = "key_phosphate_symbol",
            KEY_SALINITY_SYMBOL = "key_salinity_symbol",
            KEY_ALKALINITY_SYMBOL = "key_alkalinity_symbol",
            KEY_CALCIUM_SYMBOL = "key_calcium_symbol",
            KEY_MAGNESIUM_SYMBOL = "key_magnesium_symbol",
            KEY_TDS_SYMBOL = "key_tds_symbol",
            KEY_ORP_SYMBOL = "key_orp_symbol",

    KEY_PH_MIN = "key_ph_min",
            KEY_TEMPERATURE_MIN = "key_temperature_min",
            KEY_AMMONIA_MIN = "key_ammonia_min",
            KEY_NITRITE_MIN = "key_nitrite_min",
            KEY_NITRATE_MIN = "key_nitrate_min",
            KEY_PHOSPHATE_MIN = "key_phosphate_min",
            KEY_SALINITY_MIN = "key_salinity_min",
            KEY_ALKALINITY_MIN = "key_alkalinity_min",
            KEY_CALCIUM_MIN = "key_calcium_min",
            KEY_MAGNESIUM_MIN = "key_magnesium_min",
            KEY_TDS_MIN = "key_tds_min",
            KEY_ORP_MIN = "key_orp_min",

    KEY_PH_MAX = "key_ph_max",
            KEY_TEMPERATURE_MAX = "key_temperature_max",
            KEY_AMMONIA_MAX = "key_ammonia_max",
            KEY_NITRITE_MAX = "key_nitrite_max",
            KEY_NITRATE_MAX = "key_nitrate_max",
            KEY_PHOSPHATE_MAX = "key_phosphate_max",
            KEY_SALINITY_MAX = "key_salinity_max",
            KEY_ALKALINITY_MAX = "key_alkalinity_max",
            KEY_CALCIUM_MAX = "key_calcium_max",
            KEY_MAGNESIUM_MAX = "key_magnesium_max",
            KEY_TDS_MAX = "key_tds_max",
            KEY_ORP_MAX = "key_orp_max",

    KEY_TEMPERATURE_UNIT = "key_temperature_unit",
            KEY_ALKALINITY_UNIT = "key_alkalinity_unit",

    KEY_PH_TIME = "key_ph_time",
            KEY_AMMONIA_TIME = "key_ammonia_time",
            KEY_NITRITE_TIME = "key_nitrite_time",
            KEY_NITRATE_TIME = "key_nitrate_time",
            KEY_PHOSPHATE_TIME = "key_phosphate_time",
            KEY_SALINITY_TIME = "key_salinity_time",
            KEY_ALKALINITY_TIME = "key_alkalinity_time",
            KEY_CALCIUM_TIME = "key_calcium_time",
            KEY_MAGNESIUM_TIME = "key_magnesium_time",
            KEY_TDS_TIME = "key_tds_time",
            KEY_ORP_TIME = "key_orp_time",

    KEY_USER_PARAMETER1_MIN = "key_user_parameter1_min",
            KEY_USER_PARAMETER1_MAX = "key_user_parameter1_max",
            KEY_USER_PARAMETER1_TIME = "key_user_parameter1_time",

    KEY_USER_PARAMETER2_MIN = "key_user_parameter2_min",
            KEY_USER_PARAMETER2_MAX = "key_user_parameter2_max",
            KEY_USER_PARAMETER2_TIME = "key_user_parameter2_time",

    KEY_USER_PARAMETER3_MIN = "key_user_parameter3_min",
            KEY_USER_PARAMETER3_MAX = "key_user_parameter3_max",
            KEY_USER_PARAMETER3_TIME = "key_user_parameter3_time",

    KEY_USER_PARAMETER4_MIN = "key_user_parameter4_min",
            KEY_USER_PARAMETER4_MAX = "key_user_parameter4_max",
            KEY_USER_PARAMETER4_TIME = "key_user_parameter4_time",

    KEY_USER_PARAMETER5_MIN = "key_user_parameter5_min",
            KEY_USER_PARAMETER5_MAX = "key_user_parameter5_max",
            KEY_USER_PARAMETER5_TIME = "key_user_parameter5_time",

    KEY_USER_PARAMETER6_MIN = "key_user_parameter6_min",
            KEY_USER_PARAMETER6_MAX = "key_user_parameter6_max",
            KEY_USER_PARAMETER6_TIME = "key_user_parameter6_time",

    KEY_USER_PARAMETER7_MIN = "key_user_parameter7_min",
            KEY_USER_PARAMETER7_MAX = "key_user_parameter7_max",
            KEY_USER_PARAMETER7_TIME = "key_user_parameter7_time",

    KEY_USER_PARAMETER8_MIN = "key_user_parameter8_min",
            KEY_USER_PARAMETER8_MAX = "key_user_parameter8_max",
            KEY_USER_PARAMETER8_TIME = "key_user_parameter8_time",

    KEY_USER_PARAMETER9_MIN = "key_user_parameter9_min",
            KEY_USER_PARAMETER9_MAX = "key_user_parameter9_max",
            KEY_USER_PARAMETER9_TIME = "key_user_parameter9_time",

    KEY_USER_PARAMETER10_MIN = "key_user_parameter10_min",
            KEY_USER_PARAMETER10_MAX = "key_user_parameter10_max",
            KEY_USER_PARAMETER10_TIME = "key_user_parameter10_time",

    KEY_USER_PARAMETER11_MIN = "key_user_parameter11_min",
            KEY_USER_PARAMETER11_MAX = "key_user_parameter11_max",
            KEY_USER_PARAMETER11_TIME = "key_user_parameter11_time",

    KEY_USER_PARAMETER12_MIN = "key_user_parameter12_min",
            KEY_USER_PARAMETER12_MAX = "key_user_parameter12_max",
            KEY_USER_PARAMETER12_TIME = "key_user_parameter12_time",

    KEY_PH = "key_parameter_ph",
            KEY_TEMPERATURE = "key_parameter_temperature",
            KEY_AMMONIA = "key_parameter_ammonia",
            KEY_NITRITE = "key_parameter_nitrite",
            KEY_NITRATE = "key_parameter_nitrate",
            KEY_PHOSPHATE = "key_parameter_phosphate",
            KEY_SALINITY = "key_parameter_salinity",
            KEY_ALKALINITY = "key_parameter_alkalinity",
            KEY_CALCIUM = "key_parameter_calcium",
            KEY_MAGNESIUM = "key_parameter_magnesium",
            KEY_TDS = "key_parameter_tds",
            KEY_ORP = "key_parameter_orp",

    KEY_PH_2 = "key_parameter_ph_2",
            KEY_TEMPERATURE_2 = "key_parameter_temperature_2",
            KEY_AMMONIA_2 = "key_parameter_ammonia_2",
            KEY_NITRITE_2 = "key_parameter_nitrite_2",
            KEY_NITRATE_2 = "key_parameter_nitrate_2",
            KEY_PHOSPHATE_2 = "key_parameter_phosphate_2",
            KEY_SALINITY_2 = "key_parameter_salinity_2",
            KEY_ALKALINITY_2 = "key_parameter_alkalinity_2",
            KEY_CALCIUM_2 = "key_parameter_calcium_2",
            KEY_MAGNESIUM_2 = "key_parameter_magnesium_2",
            KEY_TDS_2 = "key_parameter_tds_2",
            KEY_ORP_2 = "key_parameter_orp_2",

    KEY_PH_3 = "key_parameter_ph_3",
            KEY_TEMPERATURE_3 = "key_parameter_temperature_3",
            KEY_AMMONIA_3 = "key_parameter_ammonia_3",
            KEY_NITRITE_3 = "key_parameter_nitrite_3",
            KEY_NITRATE_3 = "key_parameter_nitrate_3",
            KEY_PHOSPHATE_3 = "key_parameter_phosphate_3",
            KEY_SALINITY_3 = "key_parameter_salinity_3",
            KEY_ALKALINITY_3 = "key_parameter_alkalinity_3",
            KEY_CALCIUM_3 = "key_parameter_calcium_3",
            KEY_MAGNESIUM_3 = "key_parameter_magnesium_3",
            KEY_TDS_3 = "key_parameter_tds_3",
            KEY_ORP_3 = "key_parameter_orp_3",

    KEY_USER_PARAMETER1 = "key_parameter_user1",
            KEY_USER_PARAMETER2 = "key_parameter_user2",
            KEY_USER_PARAMETER3 = "key_parameter_user3",
            KEY_USER_PARAMETER4 = "key_parameter_user4",
            KEY_USER_PARAMETER5 = "key_parameter_user5",
            KEY_USER_PARAMETER6 = "key_parameter_user6",
            KEY_USER_PARAMETER7 = "key_parameter_user7",
            KEY_USER_PARAMETER8 = "key_parameter_user8",
            KEY_USER_PARAMETER9 = "key_parameter_user9",
            KEY_USER_PARAMETER10 = "key_parameter_user10",
            KEY_USER_PARAMETER11 = "key_parameter_user11",
            KEY_USER_PARAMETER12 = "key_parameter_user12",

    KEY_USER_PARAMETER1_2 = "key_parameter_user1_2",
            KEY_USER_PARAMETER2_2 = "key_parameter_user2_2",
            KEY_USER_PARAMETER3_2 = "key_parameter_user3_2",
            KEY_USER_PARAMETER4_2 = "key_parameter_user4_2",
            KEY_USER_PARAMETER5_2 = "key_parameter_user5_2",
            KEY_USER_PARAMETER6_2 = "key_parameter_user6_2",
            KEY_USER_PARAMETER7_2 = "key_parameter_user7_2",
            KEY_USER_PARAMETER8_2 = "key_parameter_user8_2",
            KEY_USER_PARAMETER9_2 = "key_parameter_user9_2",
            KEY_USER_PARAMETER10_2 = "key_parameter_user10_2",
            KEY_USER_PARAMETER11_2 = "key_parameter_user11_2",
            KEY_USER_PARAMETER12_2 = "key_parameter_user12_2",

    KEY_USER_PARAMETER1_3 = "key_parameter_user1_3",
            KEY_USER_PARAMETER2_3 = "key_parameter_user2_3",
            KEY_USER_PARAMETER3_3 = "key_parameter_user3_3",
            KEY_USER_PARAMETER4_3 = "key_parameter_user4_3",
            KEY_USER_PARAMETER5_3 = "key_parameter_user5_3",
            KEY_USER_PARAMETER6_3 = "key_parameter_user6_3",
            KEY_USER_PARAMETER7_3 = "key_parameter_user7_3",
            KEY_USER_PARAMETER8_3 = "key_parameter_user8_3",
            KEY_USER_PARAMETER9_3 = "key_parameter_user9_3",
            KEY_USER_PARAMETER10_3 = "key_parameter_user10_3",
            KEY_USER_PARAMETER11_3 = "key_parameter_user11_3",
            KEY_USER_PARAMETER12_3 = "key_parameter_user12_3",

    KEY_PH_2_IDEAL_MIN = "key_ph_2_ideal_min",
            KEY_TEMPERATURE_2_IDEAL_MIN = "key_temperature_2_ideal_min",
            KEY_AMMONIA_2_IDEAL_MIN = "key_ammonia_2_ideal_min",
            KEY_NITRITE_2_IDEAL_MIN = "key_nitrite_2_ideal_min",
            KEY_NITRATE_2_IDEAL_MIN = "key_nitrate_2_ideal_min",
            KEY_PHOSPHATE_2_IDEAL_MIN = "key_phosphate_2_ideal_min",
            KEY_SALINITY_2_IDEAL_MIN = "key_salinity_2_ideal_min",
            KEY_ALKALINITY_2_IDEAL_MIN = "key_alkalinity_2_ideal_min",
            KEY_CALCIUM_2_IDEAL_MIN = "key_calcium_2_ideal_min",
            KEY_MAGNESIUM_2_IDEAL_MIN = "key_magnesium_2_ideal_min",
            KEY_TDS_2_IDEAL_MIN = "key_tds_2_ideal_min",
            KEY_ORP_2_IDEAL_MIN = "key_orp_2_ideal_min",

    KEY_PH_2_IDEAL_MAX = "key_ph_2_ideal_max",
            KEY_TEMPERATURE_2_IDEAL_MAX = "key_temperature_2_ideal_max",
            KEY_AMMONIA_2_IDEAL_MAX = "key_ammonia_2_ideal_max",
            KEY_NITRITE_2_IDEAL_MAX = "key_nitrite_2_ideal_max",
            KEY_NITRATE_2_IDEAL_MAX = "key_nitrate_2_ideal_max",
            KEY_PHOSPHATE_2_IDEAL_MAX = "key_phosphate_2_ideal_max",
            KEY_SALINITY_2_IDEAL_MAX = "key_salinity_2_ideal_max",
            KEY_ALKALINITY_2_IDEAL_MAX = "key_alkalinity_2_ideal_max",
            KEY_CALCIUM_2_IDEAL_MAX = "key_calcium_2_ideal_max",
            KEY_MAGNESIUM_2_IDEAL_MAX = "key_magnesium_2_ideal_max",
            KEY_TDS_2_IDEAL_MAX = "key_tds_2_ideal_max",
            KEY_ORP_2_IDEAL_MAX = "key_orp_2_ideal_max",

    KEY_PH_3_IDEAL_MIN = "key_ph_3_ideal_min",
            KEY_TEMPERATURE_3_IDEAL_MIN = "key_temperature_3_ideal_min",
            KEY_AMMONIA_3_IDEAL_MIN = "key_ammonia_3_ideal_min",
            KEY_NITRITE_3_IDEAL_MIN = "key_nitrite_3_ideal_min",
            KEY_NITRATE_3_IDEAL_MIN = "key_nitrate_3_ideal_min",
            KEY_PHOSPHATE_3_IDEAL_MIN = "key_phosphate_3_ideal_min",
            KEY_SALINITY_3_IDEAL_MIN = "key_salinity_3_ideal_min",
            KEY_ALKALINITY_3_IDEAL_MIN = "key_alkalinity_3_ideal_min",
            KEY_CALCIUM_3_IDEAL_MIN = "key_calcium_3_ideal_min",
            KEY_MAGNESIUM_3_IDEAL_MIN = "key_magnesium_3_ideal_min",
            KEY_TDS_3_IDEAL_MIN = "key_tds_3_ideal_min",
            KEY_ORP_3_IDEAL_MIN = "key_orp_3_ideal_min",

    KEY_PH_3_IDEAL_MAX = "key_ph_3_ideal_max",
            KEY_TEMPERATURE_3_IDEAL_MAX = "key_temperature_3_ideal_max",
            KEY_AMMONIA_3_IDEAL_MAX = "key_ammonia_3_ideal_max",
            KEY_NITRITE_3_IDEAL_MAX = "key_nitrite_3_ideal_max",
            KEY_NITRATE_3_IDEAL_MAX = "key_nitrate_3_ideal_max",
            KEY_PHOSPHATE_3_IDEAL_MAX = "key_phosphate_3_ideal_max",
            KEY_SALINITY_3_IDEAL_MAX = "key_salinity_3_ideal_max",
            KEY_ALKALINITY_3_IDEAL_MAX = "key_alkalinity_3_ideal_max",
            KEY_CALCIUM_3_IDEAL_MAX = "key_calcium_3_ideal_max",
            KEY_MAGNESIUM_3_IDEAL_MAX = "key_magnesium_3_ideal_max",
            KEY_TDS_3_IDEAL_MAX = "key_tds_3_ideal_max",
            KEY_ORP_3_IDEAL_MAX = "key_orp_3_ideal_max",

    KEY_PH_2_MIN = "key_ph_2_min",
            KEY_TEMPERATURE_2_MIN = "key_temperature_2_min",
            KEY_AMMONIA_2_MIN = "key_ammonia_2_min",
            KEY_NITRITE_2_MIN = "key_nitrite_2_min",
            KEY_NITRATE_2_MIN = "key_nitrate_2_min",
            KEY_PHOSPHATE_2_MIN = "key_phosphate_2_min",
            KEY_SALINITY_2_MIN = "key_salinity_2_min",
            KEY_ALKALINITY_2_MIN = "key_alkalinity_2_min",
            KEY_CALCIUM_2_MIN = "key_calcium_2_min",
            KEY_MAGNESIUM_2_MIN = "key_magnesium_2_min",
            KEY_TDS_2_MIN = "key_tds_2_min",
            KEY_ORP_2_MIN = "key_orp_2_min",

    KEY_PH_2_MAX = "key_ph_2_max",
            KEY_TEMPERATURE_2_MAX = "key_temperature_2_max",
            KEY_AMMONIA_2_MAX = "key_ammonia_2_max",
            KEY_NITRITE_2_MAX = "key_nitrite_2_max",
            KEY_NITRATE_2_MAX = "key_nitrate_2_max",
            KEY_PHOSPHATE_2_MAX = "key_phosphate_2_max",
            KEY_SALINITY_2_MAX = "key_salinity_2_max",
            KEY_ALKALINITY_2_MAX = "key_alkalinity_2_max",
            KEY_CALCIUM_2_MAX = "key_calcium_2_max",
            KEY_MAGNESIUM_2_MAX = "key_magnesium_2_max",
            KEY_TDS_2_MAX = "key_tds_2_max",
            KEY_ORP_2_MAX = "key_orp_2_max",

    KEY_PH_3_MIN = "key_ph_3_min",
            KEY_TEMPERATURE_3_MIN = "key_temperature_3_min",
            KEY_AMMONIA_3_MIN = "key_ammonia_3_min",
            KEY_NITRITE_3_MIN = "key_nitrite_3_min",
            KEY_NITRATE_3_MIN = "key_nitrate_3_min",
            KEY_PHOSPHATE_3_MIN = "key_phosphate_3_min",
            KEY_SALINITY_3_MIN = "key_salinity_3_min",
            KEY_ALKALINITY_3_MIN = "key_alkalinity_3_min",
            KEY_CALCIUM_3_MIN = "key_calcium_3_min",
            KEY_MAGNESIUM_3_MIN = "key_magnesium_3_min",
            KEY_TDS_3_MIN = "key_tds_3_min",
            KEY_ORP_3_MIN = "key_orp_3_min",

    KEY_PH_3_MAX = "key_ph_3_max",
            KEY_TEMPERATURE_3_MAX = "key_temperature_3_max",
            KEY_AMMONIA_3_MAX = "key_ammonia_3_max",
            KEY_NITRITE_3_MAX = "key_nitrite_3_max",
            KEY_NITRATE_3_MAX = "key_nitrate_3_max",
            KEY_PHOSPHATE_3_MAX = "key_phosphate_3_max",
            KEY_SALINITY_3_MAX = "key_salinity_3_max",
            KEY_ALKALINITY_3_MAX = "key_alkalinity_3_max",
            KEY_CALCIUM_3_MAX = "key_calcium_3_max",
            KEY_MAGNESIUM_3_MAX = "key_magnesium_3_max",
            KEY_TDS_3_MAX = "key_tds_3_max",
            KEY_ORP_3_MAX = "key_orp_3_max",

    KEY_PH_INS_STEP2 = "key_ph_ins_2",
            KEY_AMMONIA_INS_STEP2 = "key_ammonia_ins_2",
            KEY_NITRITE_INS_STEP2 = "key_nitrite_ins_2",
            KEY_NITRATE_INS_STEP2 = "key_nitrate_ins_2",
            KEY_PHOSPHATE_INS_STEP2 = "key_phosphate_ins_2",
            KEY_SALINITY_INS_STEP2 = "key_salinity_ins_2",
            KEY_ALKALINITY_INS_STEP2 = "key_alkalinity_ins_2",
            KEY_CALCIUM_INS_STEP2 = "key_calcium_ins_2",
            KEY_MAGNESIUM_INS_STEP2 = "key_magnesium_ins_2",
            KEY_TDS_INS_STEP2 = "key_tds_ins_2",
            KEY_ORP_INS_STEP2 = "key_orp_ins_2",

    KEY_PH_INS_STEP3 = "key_ph_ins_3",
            KEY_AMMONIA_INS_STEP3 = "key_ammonia_ins_3",
            KEY_NITRITE_INS_STEP3 = "key_nitrite_ins_3",
            KEY_NITRATE_INS_STEP3 = "key_nitrate_ins_3",
            KEY_PHOSPHATE_INS_STEP3 = "key_phosphate_ins_3",
            KEY_SALINITY_INS_STEP3 = "key_salinity_ins_3",
            KEY_ALKALINITY_INS_STEP3 = "key_alkalinity_ins_3",
            KEY_CALCIUM_INS_STEP3 = "key_calcium_ins_3",
            KEY_MAGNESIUM_INS_STEP3 = "key_magnesium_ins_3",
            KEY_TDS_INS_STEP3 = "key_tds_ins_3",
            KEY_ORP_INS_STEP3 = "key_orp_ins_3",

    KEY_PH_TIME_STEP2 = "key_ph_time_2",
            KEY_AMMONIA_TIME_STEP2 = "key_ammonia_time_2",
            KEY_NITRITE_TIME_STEP2 = "key_nitrite_time_2",
            KEY_NITRATE_TIME_STEP2 = "key_nitrate_time_2",
            KEY_PHOSPHATE_TIME_STEP2 = "key_phosphate_time_2",
            KEY_SALINITY_TIME_STEP2 = "key_salinity_time_2",
            KEY_ALKALINITY_TIME_STEP2 = "key_alkalinity_time_2",
            KEY_CALCIUM_TIME_STEP2 = "key_calcium_time_2",
            KEY_MAGNESIUM_TIME_STEP2 = "key_magnesium_time_2",
            KEY_TDS_TIME_STEP2 = "key_tds_time_2",
            KEY_ORP_TIME_STEP2 = "key_orp_time_2",

    KEY_PH_TIME_STEP3 = "key_ph_time_3",
            KEY_AMMONIA_TIME_STEP3 = "key_ammonia_time_3",
            KEY_NITRITE_TIME_STEP3 = "key_nitrite_time_3",
            KEY_NITRATE_TIME_STEP3 = "key_nitrate_time_3",
            KEY_PHOSPHATE_TIME_STEP3 = "key_phosphate_time_3",
            KEY_SALINITY_TIME_STEP3 = "key_salinity_time_3",
            KEY_ALKALINITY_TIME_STEP3 = "key_alkalinity_time_3",
            KEY_CALCIUM_TIME_STEP3 = "key_calcium_time_3",
            KEY_MAGNESIUM_TIME_STEP3 = "key_magnesium_time_3",
            KEY_TDS_TIME_STEP3 = "key_tds_time_3",
            KEY_ORP_TIME_STEP3 = "key_orp_time_3",

    KEY_USER_PARAMETER1_2_IDEAL_MIN = "key_user_parameter1_2_ideal_min",
            KEY_USER_PARAMETER1_2_IDEAL_MAX = "key_user_parameter1_2_ideal_max",
            KEY_USER_PARAMETER1_3_IDEAL_MIN = "key_user_parameter1_3_ideal_min",
            KEY_USER_PARAMETER1_3_IDEAL_MAX = "key_user_parameter1_3_ideal_max",
            KEY_USER_PARAMETER1_2_MIN = "key_user_parameter1_2_min",
            KEY_USER_PARAMETER1_2_MAX = "key_user_parameter1_2_max",
            KEY_USER_PARAMETER1_3_MIN = "key_user_parameter1_3_min",
            KEY_USER_PARAMETER1_3_MAX = "key_user_parameter1_3_max",
            KEY_USER_PARAMETER1_INS_STEP2 = "key_user_parameter1_ins_2",
            KEY_USER_PARAMETER1_INS_STEP3 = "key_user_parameter1_ins_3",
            KEY_USER_PARAMETER1_TIME_STEP2 = "key_user_parameter1_time_2",
            KEY_USER_PARAMETER1_TIME_STEP3 = "key_user_parameter1_time_3",

    KEY_USER_PARAMETER2_2_IDEAL_MIN = "key_user_parameter2_2_ideal_min",
            KEY_USER_PARAMETER2_2_IDEAL_MAX = "key_user_parameter2_2_ideal_max",
            KEY_USER_PARAMETER2_3_IDEAL_MIN = "key_user_parameter2_3_ideal_min",
            KEY_USER_PARAMETER2_3_IDEAL_MAX = "key_user_parameter2_3_ideal_max",
            KEY_USER_PARAMETER2_2_MIN = "key_user_parameter2_2_min",
            KEY_USER_PARAMETER2_2_MAX = "key_user_parameter2_2_max",
            KEY_USER_PARAMETER2_3_MIN = "key_user_parameter2_3_min",
            KEY_USER_PARAMETER2_3_MAX = "key_user_parameter2_3_max",
            KEY_USER_PARAMETER2_INS_STEP2 = "key_user_parameter2_ins_2",
            KEY_USER_PARAMETER2_INS_STEP3 = "key_user_parameter2_ins_3",
            KEY_USER_PARAMETER2_TIME_STEP2 = "key_user_parameter2_time_2",
            KEY_USER_PARAMETER2_TIME_STEP3 = "key_user_parameter2_time_3",

    KEY_USER_PARAMETER3_2_IDEAL_MIN = "key_user_parameter3_2_ideal_min",
            KEY_USER_PARAMETER3_2_IDEAL_MAX = "key_user_parameter3_2_ideal_max",
            KEY_USER_PARAMETER3_3_IDEAL_MIN = "key_user_parameter3_3_ideal_min",
            KEY_USER_PARAMETER3_3_IDEAL_MAX = "key_user_parameter3_3_ideal_max",
            KEY_USER_PARAMETER3_2_MIN = "key_user_parameter3_2_min",
            KEY_USER_PARAMETER3_2_MAX = "key_user_parameter3_2_max",
            KEY_USER_PARAMETER3_3_MIN = "key_user_parameter3_3_min",
            KEY_USER_PARAMETER3_3_MAX = "key_user_parameter3_3_max",
            KEY_USER_PARAMETER3_INS_STEP2 = "key_user_parameter3_ins_2",
            KEY_USER_PARAMETER3_INS_STEP3 = "key_user_parameter3_ins_3",
            KEY_USER_PARAMETER3_TIME_STEP2 = "key_user_parameter3_time_2",
            KEY_USER_PARAMETER3_TIME_STEP3 = "key_user_parameter3_time_3",

    KEY_USER_PARAMETER4_2_IDEAL_MIN = "key_user_parameter4_2_ideal_min",
            KEY_USER_PARAMETER4_2_IDEAL_MAX = "key_user_parameter4_2_ideal_max",
            KEY_USER_PARAMETER4_3_IDEAL_MIN = "key_user_parameter4_3_ideal_min",
            KEY_USER_PARAMETER4_3_IDEAL_MAX = "key_user_parameter4_3_ideal_max",
            KEY_USER_PARAMETER4_2_MIN = "key_user_parameter4_2_min",
            KEY_USER_PARAMETER4_2_MAX = "key_user_parameter4_2_max",
            KEY_USER_PARAMETER4_3_MIN = "key_user_parameter4_3_min",
            KEY_USER_PARAMETER4_3_MAX = "key_user_parameter4_3_max",
            KEY_USER_PARAMETER4_INS_STEP2 = "key_user_parameter4_ins_2",
            KEY_USER_PARAMETER4_INS_STEP3 = "key_user_parameter4_ins_3",
            KEY_USER_PARAMETER4_TIME_STEP2 = "key_user_parameter4_time_2",
            KEY_USER_PARAMETER4_TIME_STEP3 = "key_user_parameter4_time_3",

    KEY_USER_PARAMETER5_2_IDEAL_MIN = "key_user_parameter5_2_ideal_min",
            KEY_USER_PARAMETER5_2_IDEAL_MAX = "key_user_parameter5_2_ideal_max",
            KEY_USER_PARAMETER5_3_IDEAL_MIN = "key_user_parameter5_3_ideal_min",
            KEY_USER_PARAMETER5_3_IDEAL_MAX = "key_user_parameter5_3_ideal_max",
            KEY_USER_PARAMETER5_2_MIN = "key_user_parameter5_2_min",
            KEY_USER_PARAMETER5_2_MAX = "key_user_parameter5_2_max",
            KEY_USER_PARAMETER5_3_MIN = "key_user_parameter5_3_min",
            KEY_USER_PARAMETER5_3_MAX = "key_user_parameter5_3_max",
            KEY_USER_PARAMETER5_INS_STEP2 = "key_user_parameter5_ins_2",
            KEY_USER_PARAMETER5_INS_STEP3 = "key_user_parameter5_ins_3",
            KEY_USER_PARAMETER5_TIME_STEP2 = "key_user_parameter5_time_2",
            KEY_USER_PARAMETER5_TIME_STEP3 = "key_user_parameter5_time_3",

    KEY_USER_PARAMETER6_2_IDEAL_MIN = "key_user_parameter6_2_ideal_min",
            KEY_USER_PARAMETER6_2_IDEAL_MAX = "key_user_parameter6_2_ideal_max",
            KEY_USER_PARAMETER6_3_IDEAL_MIN = "key_user_parameter6_3_ideal_min",
            KEY_USER_PARAMETER6_3_IDEAL_MAX = "key_user_parameter6_3_ideal_max",
            KEY_USER_PARAMETER6_2_MIN = "key_user_parameter6_2_min",
            KEY_USER_PARAMETER6_2_MAX = "key_user_parameter6_2_max",
            KEY_USER_PARAMETER6_3_MIN = "key_user_parameter6_3_min",
            KEY_USER_PARAMETER6_3_MAX = "key_user_parameter6_3_max",
            KEY_USER_PARAMETER6_INS_STEP2 = "key_user_parameter6_ins_2",
            KEY_USER_PARAMETER6_INS_STEP3 = "key_user_parameter6_ins_3",
            KEY_USER_PARAMETER6_TIME_STEP2 = "key_user_parameter6_time_2",
            KEY_USER_PARAMETER6_TIME_STEP3 = "key_user_parameter6_time_3",

    KEY_USER_PARAMETER7_2_IDEAL_MIN = "key_user_parameter7_2_ideal_min",
            KEY_USER_PARAMETER7_2_IDEAL_MAX = "key_user_parameter7_2_ideal_max",
            KEY_USER_PARAMETER7_3_IDEAL_MIN = "key_user_parameter7_3_ideal_min",
            KEY_USER_PARAMETER7_3_IDEAL_MAX = "key_user_parameter7_3_ideal_max",
            KEY_USER_PARAMETER7_2_MIN = "key_user_parameter7_2_min",
            KEY_USER_PARAMETER7_2_MAX = "key_user_parameter7_2_max",
            KEY_USER_PARAMETER7_3_MIN = "key_user_parameter7_3_min",
            KEY_USER_PARAMETER7_3_MAX = "key_user_parameter7_3_max",
            KEY_USER_PARAMETER7_INS_STEP2 = "key_user_parameter7_ins_2",
            KEY_USER_PARAMETER7_INS_STEP3 = "key_user_parameter7_ins_3",
            KEY_USER_PARAMETER7_TIME_STEP2 = "key_user_parameter7_time_2",
            KEY_USER_PARAMETER7_TIME_STEP3 = "key_user_parameter7_time_3",

    KEY_USER_PARAMETER8_2_IDEAL_MIN = "key_user_parameter8_2_ideal_min",
            KEY_USER_PARAMETER8_2_IDEAL_MAX = "key_user_parameter8_2_ideal_max",
            KEY_USER_PARAMETER8_3_IDEAL_MIN = "key_user_parameter8_3_ideal_min",
            KEY_USER_PARAMETER8_3_IDEAL_MAX = "key_user_parameter8_3_ideal_max",
            KEY_USER_PARAMETER8_2_MIN = "key_user_parameter8_2_min",
            KEY_USER_PARAMETER8_2_MAX = "key_user_parameter8_2_max",
            KEY_USER_PARAMETER8_3_MIN = "key_user_parameter8_3_min",
            KEY_USER_PARAMETER8_3_MAX = "key_user_parameter8_3_max",
            KEY_USER_PARAMETER8_INS_STEP2 = "key_user_parameter8_ins_2",
            KEY_USER_PARAMETER8_INS_STEP3 = "key_user_parameter8_ins_3",
            KEY_USER_PARAMETER8_TIME_STEP2 = "key_user_parameter8_time_2",
            KEY_USER_PARAMETER8_TIME_STEP3 = "key_user_parameter8_time_3",

    KEY_USER_PARAMETER9_2_IDEAL_MIN = "key_user_parameter9_2_ideal_min",
            KEY_USER_PARAMETER9_2_IDEAL_MAX = "key_user_parameter9_2_ideal_max",
            KEY_USER_PARAMETER9_3_IDEAL_MIN = "key_user_parameter9_3_ideal_min",
            KEY_USER_PARAMETER9_3_IDEAL_MAX = "key_user_parameter9_3_ideal_max",
            KEY_USER_PARAMETER9_2_MIN = "key_user_parameter9_2_min",
            KEY_USER_PARAMETER9_2_MAX = "key_user_parameter9_2_max",
            KEY_USER_PARAMETER9_3_MIN = "key_user_parameter9_3_min",
            KEY_USER_PARAMETER9_3_MAX = "key_user_parameter9_3_max",
            KEY_USER_PARAMETER9_INS_STEP2 = "key_user_parameter9_ins_2",
            KEY_USER_PARAMETER9_INS_STEP3 = "key_user_parameter9_ins_3",
            KEY_USER_PARAMETER9_TIME_STEP2 = "key_user_parameter9_time_2",
            KEY_USER_PARAMETER9_TIME_STEP3 = "key_user_parameter9_time_3",

    KEY_USER_PARAMETER10_2_IDEAL_MIN = "key_user_parameter10_2_ideal_min",
            KEY_USER_PARAMETER10_2_IDEAL_MAX = "key_user_parameter10_2_ideal_max",
            KEY_USER_PARAMETER10_3_IDEAL_MIN = "key_user_parameter10_3_ideal_min",
            KEY_USER_PARAMETER10_3_IDEAL_MAX = "key_user_parameter10_3_ideal_max",
            KEY_USER_PARAMETER10_2_MIN = "key_user_parameter10_2_min",
            KEY_USER_PARAMETER10_2_MAX = "key_user_parameter10_2_max",
            KEY_USER_PARAMETER10_3_MIN = "key_user_parameter10_3_min",
            KEY_USER_PARAMETER10_3_MAX = "key_user_parameter10_3_max",
            KEY_USER_PARAMETER10_INS_STEP2 = "key_user_parameter10_ins_2",
            KEY_USER_PARAMETER10_INS_STEP3 = "key_user_parameter10_ins_3",
            KEY_USER_PARAMETER10_TIME_STEP2 = "key_user_parameter10_time_2",
            KEY_USER_PARAMETER10_TIME_STEP3 = "key_user_parameter10_time_3",

    KEY_USER_PARAMETER11_2_IDEAL_MIN = "key_user_parameter11_2_ideal_min",
            KEY_USER_PARAMETER11_2_IDEAL_MAX = "key_user_parameter11_2_ideal_max",
            KEY_USER_PARAMETER11_3_IDEAL_MIN = "key_user_parameter11_3_ideal_min",
            KEY_USER_PARAMETER11_3_IDEAL_MAX = "key_user_parameter11_3_ideal_max",
            KEY_USER_PARAMETER11_2_MIN = "key_user_parameter11_2_min",
            KEY_USER_PARAMETER11_2_MAX = "key_user_parameter11_2_max",
            KEY_USER_PARAMETER11_3_MIN = "key_user_parameter11_3_min",
            KEY_USER_PARAMETER11_3_MAX = "key_user_parameter11_3_max",
            KEY_USER_PARAMETER11_INS_STEP2 = "key_user_parameter11_ins_2",
            KEY_USER_PARAMETER11_INS_STEP3 = "key_user_parameter11_ins_3",
            KEY_USER_PARAMETER11_TIME_STEP2 = "key_user_parameter11_time_2",
            KEY_USER_PARAMETER11_TIME_STEP3 = "key_user_parameter11_time_3",

    KEY_USER_PARAMETER12_2_IDEAL_MIN = "key_user_parameter12_2_ideal_min",
            KEY_USER_PARAMETER12_2_IDEAL_MAX = "key_user_parameter12_2_ideal_max",
            KEY_USER_PARAMETER12_3_IDEAL_MIN = "key_user_parameter12_3_ideal_min",
            KEY_USER_PARAMETER12_3_IDEAL_MAX = "key_user_parameter12_3_ideal_max",
            KEY_USER_PARAMETER12_2_MIN = "key_user_parameter12_2_min",
            KEY_USER_PARAMETER12_2_MAX = "key_user_parameter12_2_max",
            KEY_USER_PARAMETER12_3_MIN = "key_user_parameter12_3_min",
            KEY_USER_PARAMETER12_3_MAX = "key_user_parameter12_3_max",
            KEY_USER_PARAMETER12_INS_STEP2 = "key_user_parameter12_ins_2",
            KEY_USER_PARAMETER12_INS_STEP3 = "key_user_parameter12_ins_3",
            KEY_USER_PARAMETER12_TIME_STEP2 = "key_user_parameter12_time_2",
            KEY_USER_PARAMETER12_TIME_STEP3 = "key_user_parameter12_time_3";


    /**
     * Leaves every reading and the notes null, and every id and date field at 0. Fields are filled
     * through the setters. Until a field is set, getValue reports it as an empty string, and
     * getCalendar would build a date from zeros.
     */
    public Parameters() {
    }

    /**
     * Colors a reading by its position relative to the ideal range of the given set and, when it
     * lies outside, by the sign of its change. Limits come from getIdealMin and getIdealMax, so
     * the result follows the current preferences and unit defaults. Example with an ideal range of
     * 5 to 9: value 7 with any numeric delta is green; 9.5 with delta -0.2 is green because it is
     * moving back toward the range; 9.5 with delta 0.1 is red; 4 with delta 0.3 is green; 4 with
     * delta 0 is red.
     */
    public static int getDeltaColor(String value, String delta, int set, int parameter) {
        int color;

        // A null or empty reading skips all parsing and is shown gray. The delta is not examined
        // in that case, so an empty value stays gray whatever change is passed in.
        if (value != null && value.length() > 0) {
            // All four parses share one catch. A stored limit that is not a number therefore makes
            // every reading of that parameter gray, not just the badly formed readings.
            try {
                // The limits are re-read from preferences on each call, so an edited range, or a
                // unit switch that changes the fallback defaults, takes effect on the next call
                // without any reload.
                float upperLimit = Float.parseFloat(getIdealMax(set, parameter));
                float lowerLimit = Float.parseFloat(getIdealMin(set, parameter));

                // Float.parseFloat trims surrounding whitespace and accepts forms such as "7",
                // "7.25" or "1e2". A comma decimal separator such as "7,2" fails to parse and ends
                // in gray.
                float currentValue = Float.parseFloat(value);
                // The delta is parsed before any comparison, even when the value lies inside the
                // range. A non-numeric delta therefore turns an in-range reading gray as well.
                float currentDelta = Float.parseFloat(delta);

                // Both bounds are inclusive: with a range of 5 to 9, a reading of exactly 9.0 is
                // green. If the stored min is greater than the stored max, no value passes this
                // test, and green can only come from the two trend branches.
                if (lowerLimit <= currentValue && currentValue <= upperLimit) {
                    // Within normal range
                    color = Config.context.getResources().getColor(R.color.green_parameter_value);

                } else if (upperLimit < currentValue && currentDelta < 0) {
                    // trending toward normalization
                    color = Config.context.getResources().getColor(R.color.green_parameter_value);

                } else if (lowerLimit > currentValue && currentDelta > 0) {
                    // trending toward normalization
                    color = Config.context.getResources().getColor(R.color.green_parameter_value);

                } else {
                    // Reached when the value is outside the range and either moving away from it
                    // or not changing. That means above the max with a delta of 0 or more, or
                    // below the min with a delta of 0 or less. Example with range 5 to 9: 10 with
                    // delta 0 is red.
                    color = Config.context.getResources().getColor(R.color.red_parameter_value);
                }
            } catch (NumberFormatException e) {
                // Gray marks a reading that could not be judged. It is the same color used for an
                // empty reading, so the caller sees no difference between missing and unparseable
                // input.
                color = Config.context.getResources().getColor(R.color.gray_text);
            }

        } else {
            color = Config.context.getResources().getColor(R.color.gray_text);
        }

        return color;
    }

    /**
     * Returns the label shown for a parameter code. Built-in parameters use a user-editable symbol
     * stored under the KEY_*_SYMBOL keys. When no symbol is saved, pH, TDS and ORP fall back to
     * fixed text and the others to a localized string resource; user slots take the name from the
     * metadata list. getType maps text back to a code by comparing against these labels, so two
     * parameters sharing a label cannot both be found that way.
     */
    public static String getDisplayName(int parameter) {
        String name;

        // Codes outside 0 to 23 reach the default branch and get an empty name instead of an
        // error.
        switch (parameter) {
            case PH:
                // pH falls back to literal text rather than a resource, so its default label is
                // the same in every locale until the user saves a symbol.
                name = Config.preferences.getString(Parameters.KEY_PH_SYMBOL, "pH");
                break;

            case TEMPERATURE: {
                // The resource lookup runs even when a symbol is already saved, because getString
                // needs the fallback as an argument. Config.context must therefore be set before
                // any built-in name other than pH, TDS or ORP is requested.
                String defaultName = Config.context.getString(R.string.temperature);
                name = Config.preferences.getString(Parameters.KEY_TEMPERATURE_SYMBOL, defaultName);
                break;
            }
            case AMMONIA: {
                String defaultName = Config.context.getString(R.string.ammonia);
                name = Config.preferences.getString(Parameters.KEY_AMMONIA_SYMBOL, defaultName);
                break;
            }
            case NITRITE: {
                String defaultName = Config.context.getString(R.string.nitrite);
                name = Config.preferences.getString(Parameters.KEY_NITRITE_SYMBOL, defaultName);
                break;
            }
            case NITRATE: {
                String defaultName = Config.context.getString(R.string.nitrate);
                name = Config.preferences.getString(Parameters.KEY_NITRATE_SYMBOL, defaultName);
                break;
            }
            case PHOSPHATE: {
                String defaultName = Config.context.getString(R.string.phosphate);
                name = Config.preferences.getString(Parameters.KEY_PHOSPHATE_SYMBOL, defaultName);
                break;
            }

            case SALINITY: {
                String defaultName = Config.context.getString(R.string.salinity);
                name = Config.preferences.getString(Parameters.KEY_SALINITY_SYMBOL, defaultName);
                break;
            }
            case ALKALINITY: {
                String defaultName = Config.context.getString(R.string.alkalinity);
                name = Config.preferences.getString(Parameters.KEY_ALKALINITY_SYMBOL, defaultName);
                break;
            }
            case CALCIUM: {
                String defaultName = Config.context.getString(R.string.calcium);
                name = Config.preferences.getString(Parameters.KEY_CALCIUM_SYMBOL, defaultName);
                break;
            }
            case MAGNESIUM: {
                String defaultName = Config.context.getString(R.string.magnesium);
                name = Config.preferences.getString(Parameters.KEY_MAGNESIUM_SYMBOL, defaultName);
                break;
            }
            case TDS:
                // Like pH, TDS and ORP fall back to fixed abbreviations instead of resource
                // strings.
                name = Config.preferences.getString(Parameters.KEY_TDS_SYMBOL, "TDS");
                break;
            case ORP:
                name = Config.preferences.getString(Parameters.KEY_ORP_SYMBOL, "ORP");
                break;

            case USER_PARAMETER1:
                // User slot 1 reads entry 0 of the metadata list, and each later slot reads the
                // next entry, so USER_PARAMETER12 reads entry 11. Preferences are not consulted
                // for user names. The label is whatever that entry held at the last load or
                // refresh of the list.
                name = mMetaParamList.get(0).getName();
                break;

            case USER_PARAMETER2:
                name = mMetaParamList.get(1).getName();
                break;

            case USER_PARAMETER3:
                name = mMetaParamList.get(2).getName();
                break;

            case USER_PARAMETER4:
                name = mMetaParamList.get(3).getName();
                break;

            case USER_PARAMETER5:
                name = mMetaParamList.get(4).getName();
                break;

            case USER_PARAMETER6:
                name = mMetaParamList.get(5).getName();
                break;

            case USER_PARAMETER7:
                name = mMetaParamList.get(6).getName();
                break;

            case USER_PARAMETER8:
                name = mMetaParamList.get(7).getName();
                break;

            case USER_PARAMETER9:
                name = mMetaParamList.get(8).getName();
                break;

            case USER_PARAMETER10:
                name = mMetaParamList.get(9).getName();
                break;

            case USER_PARAMETER11:
                name = mMetaParamList.get(10).getName();
                break;

            case USER_PARAMETER12:
                name = mMetaParamList.get(11).getName();
                break;

            default:
                // Only an unknown code gets an empty name. getType only asks for codes 0 to 23, so
                // it never compares against this value.
                name = "";
                break;
        }
        return name;
    }

    /**
     * Returns the upper bound of the ideal range as the raw preference string. Callers parse it
     * themselves, as both color methods do, so a stored non-number only surfaces at that point. A
     * default applies only when the key has never been written. Once a value is saved, the stored
     * text wins even if the unit has since changed.
     */
    public static String getIdealMax(int set, int parameter) {
        String max;

        // Set 0 uses the keys without a number suffix, set 1 the _2 keys, and any other value,
        // including 2 and negative numbers, the _3 keys. Each family has its own key per
        // parameter, so the three sets keep independent ranges.
        if (set == 0) {
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_IDEAL_MAX, "9");
                    break;
                case TEMPERATURE:
                    // The temperature unit only decides which fallback is used; both units share
                    // one key. A value saved under one unit is therefore returned unchanged after
                    // the unit is switched. Unit 0 falls back to 35, and any other unit to 95,
                    // which is 35 °C expressed in Fahrenheit (35 × 1.8 + 32). This matches the °C
                    // and °F labels in getUnitText.
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_IDEAL_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_IDEAL_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_IDEAL_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_IDEAL_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_IDEAL_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_IDEAL_MAX, "10");
                    break;
                case SALINITY:
                    // The salinity fallback is kept as text with three decimals. The color methods
                    // parse it to a float, so the trailing zero only matters where the string is
                    // shown as-is.
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_IDEAL_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    // Alkalinity unit codes follow getUnitText: 0 dKH, 1 meq/l, 2 ppm CaCO3, 3
                    // gpg, anything else ppm. Each code has its own upper fallback (15, 5.4, 268,
                    // 15.7), and every code above 3 shares the code-2 value of 268. As with
                    // temperature, the key does not change with the unit.
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MAX, "15.7");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MAX, "268");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_IDEAL_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_IDEAL_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_IDEAL_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_IDEAL_MAX, "500");
                    break;
                // All twelve user slots share an upper fallback of 100. Together with the lower
                // fallback of 0 from getIdealMin, a slot with nothing saved treats 0 to 100 as its
                // ideal range.
                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_IDEAL_MAX, "100");
                    break;
                default:
                    // An unknown code gets 100 instead of failing. Paired with the 0 from
                    // getIdealMin, a color call with such a code compares against 0 to 100.
                    max = "100";
                    break;
            }
        } else if (set == 1) {
            // The second family has the same fallbacks as set 0; only the keys differ, ending in
            // _2. A set that has never been edited therefore shows the same ranges as set 0.
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_2_IDEAL_MAX, "9");
                    break;
                case TEMPERATURE:
                    // As in set 0, the unit picks only the fallback (35 or 95), not the key.
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_IDEAL_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_IDEAL_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_2_IDEAL_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_2_IDEAL_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_2_IDEAL_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_2_IDEAL_MAX, "10");
                    break;
                case SALINITY:
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_2_IDEAL_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MAX, "15.7");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MAX, "268");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_2_IDEAL_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_2_IDEAL_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_2_IDEAL_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_2_IDEAL_MAX, "500");
                    break;
                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_2_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_2_IDEAL_MAX, "100");
                    break;

                default:
                    max = "100";
                    break;
            }
        } else {
            // Every set value other than 0 and 1 reaches this branch, so set 2 and set 7 read the
            // same _3 keys and get the same fallbacks as the other two families.
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_3_IDEAL_MAX, "9");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_IDEAL_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_IDEAL_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_3_IDEAL_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_3_IDEAL_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_3_IDEAL_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_3_IDEAL_MAX, "10");
                    break;
                case SALINITY:
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_3_IDEAL_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MAX, "15.7");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MAX, "268");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_3_IDEAL_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_3_IDEAL_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_3_IDEAL_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_3_IDEAL_MAX, "500");
                    break;
                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_3_IDEAL_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_3_IDEAL_MAX, "100");
                    break;

                default:
                    max = "100";
                    break;
            }
        }

        return max;
    }

    /**
     * Lower-bound counterpart of getIdealMax, choosing among the same three key families with set
     * 0, 1 or any other value. Its fallbacks pair with the max fallbacks to form the default ideal
     * ranges. Examples: pH 5 to 9, ORP 200 to 500, salinity 1.000 to 1.070. Ammonia, nitrite,
     * nitrate, phosphate, calcium, magnesium and TDS all start at 0.
     */
    public static String getIdealMin(int set, int parameter) {
        String min;

        if (set == 0) {
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_IDEAL_MIN, "5");
                    break;
                case TEMPERATURE:
                    // Unit 0 falls back to 15, and any other unit to 59, which is 15 in Fahrenheit
                    // (15 × 1.8 + 32). The key stays the same whichever unit is active.
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_IDEAL_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_IDEAL_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_IDEAL_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_IDEAL_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_IDEAL_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_IDEAL_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_IDEAL_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    // Lower alkalinity fallbacks per unit code are 5, 1.6, 89 and 12.5 for codes 0
                    // to 3. Any other code gets 89, the code-2 value, just as getIdealMax uses its
                    // code-2 value for those codes.
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_IDEAL_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_IDEAL_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_IDEAL_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_IDEAL_MIN, "0");
                    break;
                case ORP:
                    // Apart from pH, temperature, salinity and alkalinity, ORP is the only
                    // built-in parameter whose lower fallback is above 0.
                    min = Config.preferences.getString(Parameters.KEY_ORP_IDEAL_MIN, "200");
                    break;
                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_IDEAL_MIN, "0");
                    break;

                default:
                    // An unknown code gets 0. With the max fallback of 100, it is judged against 0
                    // to 100.
                    min = "0";
                    break;
            }
        } else if (set == 1) {
            // Set 1 reads the _2 ideal-min keys with the same fallbacks as set 0.
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_2_IDEAL_MIN, "5");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_IDEAL_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_IDEAL_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_2_IDEAL_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_2_IDEAL_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_2_IDEAL_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_2_IDEAL_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_2_IDEAL_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_IDEAL_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_2_IDEAL_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_2_IDEAL_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_2_IDEAL_MIN, "0");
                    break;
                case ORP:
                    min = Config.preferences.getString(Parameters.KEY_ORP_2_IDEAL_MIN, "200");
                    break;

                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_2_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_2_IDEAL_MIN, "0");
                    break;

                default:
                    min = "0";
                    break;
            }
        } else {
            // Any set other than 0 and 1 reads the _3 ideal-min keys, again with identical
            // fallbacks.
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_3_IDEAL_MIN, "5");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_IDEAL_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_IDEAL_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_3_IDEAL_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_3_IDEAL_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_3_IDEAL_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_3_IDEAL_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_3_IDEAL_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_IDEAL_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_3_IDEAL_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_3_IDEAL_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_3_IDEAL_MIN, "0");
                    break;
                case ORP:
                    min = Config.preferences.getString(Parameters.KEY_ORP_3_IDEAL_MIN, "200");
                    break;

                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_3_IDEAL_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_3_IDEAL_MIN, "0");
                    break;

                default:
                    min = "0";
                    break;
            }
        }

        return min;
    }

    /**
     * Returns stored free-text instructions for one parameter and step. Unlike the range getters,
     * set here counts from 1: 1 reads the plain _ins key, 2 the _ins_2 key, and any other value
     * the _ins_3 key, so passing 0 reads step 3. setInstruction writes to exactly these keys with
     * the same arguments. Temperature has no instruction key, so it falls to the default branch.
     */
    public static String getInstruction(int parameter, int set) {
        String instructions;

        // Step 1 uses the keys without a step suffix.
        if (set == 1) {
            switch (parameter) {
                case PH:
                    // An empty string is the fallback for every parameter that has an instruction
                    // key, so nothing saved reads the same as an empty saved text.
                    instructions = Config.preferences.getString(Parameters.KEY_PH_INS, "");
                    break;
                case AMMONIA:
                    instructions = Config.preferences.getString(Parameters.KEY_AMMONIA_INS, "");
                    break;
                case NITRITE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRITE_INS, "");
                    break;
                case NITRATE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRATE_INS, "");
                    break;
                case PHOSPHATE:
                    instructions = Config.preferences.getString(Parameters.KEY_PHOSPHATE_INS, "");
                    break;
                case SALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_SALINITY_INS, "");
                    break;
                case ALKALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_ALKALINITY_INS, "");
                    break;
                case CALCIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_CALCIUM_INS, "");
                    break;
                case MAGNESIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_MAGNESIUM_INS, "");
                    break;
                case TDS:
                    instructions = Config.preferences.getString(Parameters.KEY_TDS_INS, "");
                    break;
                case ORP:
                    instructions = Config.preferences.getString(Parameters.KEY_ORP_INS, "");
                    break;

                case USER_PARAMETER1:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_INS, "");
                    break;
                case USER_PARAMETER2:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_INS, "");
                    break;
                case USER_PARAMETER3:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_INS, "");
                    break;
                case USER_PARAMETER4:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_INS, "");
                    break;
                case USER_PARAMETER5:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_INS, "");
                    break;
                case USER_PARAMETER6:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_INS, "");
                    break;
                case USER_PARAMETER7:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_INS, "");
                    break;
                case USER_PARAMETER8:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_INS, "");
                    break;
                case USER_PARAMETER9:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_INS, "");
                    break;
                case USER_PARAMETER10:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_INS, "");
                    break;
                case USER_PARAMETER11:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_INS, "");
                    break;
                case USER_PARAMETER12:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_INS, "");
                    break;

                // Temperature and unknown codes land here and always get an empty string.
                default:
                    instructions = "";
                    break;
            }
        } else if (set == 2) {
            // Step 2 keys end in _ins_2, although their constants are named with STEP2.
            switch (parameter) {
                case PH:
                    instructions = Config.preferences.getString(Parameters.KEY_PH_INS_STEP2, "");
                    break;
                case AMMONIA:
                    instructions = Config.preferences.getString(Parameters.KEY_AMMONIA_INS_STEP2, "");
                    break;
                case NITRITE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRITE_INS_STEP2, "");
                    break;
                case NITRATE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRATE_INS_STEP2, "");
                    break;
                case PHOSPHATE:
                    instructions = Config.preferences.getString(Parameters.KEY_PHOSPHATE_INS_STEP2, "");
                    break;
                case SALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_SALINITY_INS_STEP2, "");
                    break;
                case ALKALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_ALKALINITY_INS_STEP2, "");
                    break;
                case CALCIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_CALCIUM_INS_STEP2, "");
                    break;
                case MAGNESIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_MAGNESIUM_INS_STEP2, "");
                    break;
                case TDS:
                    instructions = Config.preferences.getString(Parameters.KEY_TDS_INS_STEP2, "");
                    break;
                case ORP:
                    instructions = Config.preferences.getString(Parameters.KEY_ORP_INS_STEP2, "");
                    break;

                case USER_PARAMETER1:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_INS_STEP2, "");
                    break;
                case USER_PARAMETER2:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_INS_STEP2, "");
                    break;
                case USER_PARAMETER3:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_INS_STEP2, "");
                    break;
                case USER_PARAMETER4:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_INS_STEP2, "");
                    break;
                case USER_PARAMETER5:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_INS_STEP2, "");
                    break;
                case USER_PARAMETER6:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_INS_STEP2, "");
                    break;
                case USER_PARAMETER7:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_INS_STEP2, "");
                    break;
                case USER_PARAMETER8:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_INS_STEP2, "");
                    break;
                case USER_PARAMETER9:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_INS_STEP2, "");
                    break;
                case USER_PARAMETER10:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_INS_STEP2, "");
                    break;
                case USER_PARAMETER11:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_INS_STEP2, "");
                    break;
                case USER_PARAMETER12:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_INS_STEP2, "");
                    break;

                default:
                    instructions = "";
                    break;
            }
        } else {
            // Any set other than 1 and 2, including 0 and negative values, reads the step-3 keys
            // ending in _ins_3.
            switch (parameter) {
                case PH:
                    instructions = Config.preferences.getString(Parameters.KEY_PH_INS_STEP3, "");
                    break;
                case AMMONIA:
                    instructions = Config.preferences.getString(Parameters.KEY_AMMONIA_INS_STEP3, "");
                    break;
                case NITRITE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRITE_INS_STEP3, "");
                    break;
                case NITRATE:
                    instructions = Config.preferences.getString(Parameters.KEY_NITRATE_INS_STEP3, "");
                    break;
                case PHOSPHATE:
                    instructions = Config.preferences.getString(Parameters.KEY_PHOSPHATE_INS_STEP3, "");
                    break;
                case SALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_SALINITY_INS_STEP3, "");
                    break;
                case ALKALINITY:
                    instructions = Config.preferences.getString(Parameters.KEY_ALKALINITY_INS_STEP3, "");
                    break;
                case CALCIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_CALCIUM_INS_STEP3, "");
                    break;
                case MAGNESIUM:
                    instructions = Config.preferences.getString(Parameters.KEY_MAGNESIUM_INS_STEP3, "");
                    break;
                case TDS:
                    instructions = Config.preferences.getString(Parameters.KEY_TDS_INS_STEP3, "");
                    break;
                case ORP:
                    instructions = Config.preferences.getString(Parameters.KEY_ORP_INS_STEP3, "");
                    break;

                case USER_PARAMETER1:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_INS_STEP3, "");
                    break;
                case USER_PARAMETER2:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_INS_STEP3, "");
                    break;
                case USER_PARAMETER3:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_INS_STEP3, "");
                    break;
                case USER_PARAMETER4:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_INS_STEP3, "");
                    break;
                case USER_PARAMETER5:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_INS_STEP3, "");
                    break;
                case USER_PARAMETER6:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_INS_STEP3, "");
                    break;
                case USER_PARAMETER7:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_INS_STEP3, "");
                    break;
                case USER_PARAMETER8:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_INS_STEP3, "");
                    break;
                case USER_PARAMETER9:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_INS_STEP3, "");
                    break;
                case USER_PARAMETER10:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_INS_STEP3, "");
                    break;
                case USER_PARAMETER11:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_INS_STEP3, "");
                    break;
                case USER_PARAMETER12:
                    instructions = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_INS_STEP3, "");
                    break;

                default:
                    instructions = "";
                    break;
            }
        }

        return instructions;
    }

    /**
     * Returns the upper bound of the plain min/max range, stored under _max keys without "ideal".
     * This range is separate from the ideal one, but its three families and almost all of its
     * fallbacks match getIdealMax, so the two agree until either is edited. The color methods in
     * this class read only the ideal range; this bound is returned for callers to use.
     */
    public static String getMax(int set, int parameter) {
        String max;

        if (set == 0) {
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_MAX, "9");
                    break;
                case TEMPERATURE:
                    // Same rule as the ideal getters: the unit selects the fallback, 35 for unit 0
                    // and 95 otherwise, and the key does not change.
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_MAX, "10");
                    break;
                case SALINITY:
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    // Alkalinity fallbacks follow the same unit codes as getIdealMax, 0 to 3
                    // giving 15, 5.4, 268 and 15.7.
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_MAX, "15.7");
                    } else {
                        // For alkalinity unit codes above 3, the fallback here is 269, while
                        // getIdealMax returns 268 for the same codes. With such a unit and nothing
                        // saved, the plain and ideal maxima therefore differ by 1.
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_MAX, "269");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_MAX, "500");
                    break;

                // User slots fall back to 100 here too. With getMin's 0, a slot with nothing saved
                // has a plain range of 0 to 100.
                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_MAX, "100");
                    break;

                default:
                    max = "100";
                    break;
            }
        } else if (set == 1) {
            // Set 1 reads the _2 max keys. Fallbacks are identical to set 0, including 269 for
            // alkalinity unit codes above 3.
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_2_MAX, "9");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_2_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_2_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_2_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_2_MAX, "10");
                    break;
                case SALINITY:
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_2_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MAX, "15.7");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MAX, "269");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_2_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_2_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_2_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_2_MAX, "500");
                    break;

                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_2_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_2_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_2_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_2_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_2_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_2_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_2_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_2_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_2_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_2_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_2_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_2_MAX, "100");
                    break;

                default:
                    max = "100";
                    break;
            }
        } else {
            // Every other set value reads the _3 max keys with the same fallbacks.
            switch (parameter) {
                case PH:
                    max = Config.preferences.getString(Parameters.KEY_PH_3_MAX, "9");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_MAX, "35");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_MAX, "95");
                    }
                    break;
                case AMMONIA:
                    max = Config.preferences.getString(Parameters.KEY_AMMONIA_3_MAX, "10");
                    break;
                case NITRITE:
                    max = Config.preferences.getString(Parameters.KEY_NITRITE_3_MAX, "10");
                    break;
                case NITRATE:
                    max = Config.preferences.getString(Parameters.KEY_NITRATE_3_MAX, "100");
                    break;
                case PHOSPHATE:
                    max = Config.preferences.getString(Parameters.KEY_PHOSPHATE_3_MAX, "10");
                    break;
                case SALINITY:
                    max = Config.preferences.getString(Parameters.KEY_SALINITY_3_MAX, "1.070");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MAX, "15");
                    } else if (unit == 1) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MAX, "5.4");
                    } else if (unit == 2) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MAX, "268");
                    } else if (unit == 3) {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MAX, "15.7");
                    } else {
                        max = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MAX, "269");
                    }
                    break;
                }
                case CALCIUM:
                    max = Config.preferences.getString(Parameters.KEY_CALCIUM_3_MAX, "500");
                    break;
                case MAGNESIUM:
                    max = Config.preferences.getString(Parameters.KEY_MAGNESIUM_3_MAX, "1500");
                    break;
                case TDS:
                    max = Config.preferences.getString(Parameters.KEY_TDS_3_MAX, "300");
                    break;
                case ORP:
                    max = Config.preferences.getString(Parameters.KEY_ORP_3_MAX, "500");
                    break;

                case USER_PARAMETER1:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_3_MAX, "100");
                    break;
                case USER_PARAMETER2:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_3_MAX, "100");
                    break;
                case USER_PARAMETER3:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_3_MAX, "100");
                    break;
                case USER_PARAMETER4:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_3_MAX, "100");
                    break;
                case USER_PARAMETER5:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_3_MAX, "100");
                    break;
                case USER_PARAMETER6:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_3_MAX, "100");
                    break;
                case USER_PARAMETER7:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_3_MAX, "100");
                    break;
                case USER_PARAMETER8:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_3_MAX, "100");
                    break;
                case USER_PARAMETER9:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_3_MAX, "100");
                    break;
                case USER_PARAMETER10:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_3_MAX, "100");
                    break;
                case USER_PARAMETER11:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_3_MAX, "100");
                    break;
                case USER_PARAMETER12:
                    max = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_3_MAX, "100");
                    break;

                default:
                    max = "100";
                    break;
            }
        }

        return max;
    }

    /**
     * Returns the stored time text for a parameter and step, using the same 1, 2, other numbering
     * as getInstruction. Known parameters fall back to "01:00" when nothing is saved. Temperature
     * and unknown codes get an empty string instead, so an empty result means that no time key
     * exists, not that one is unset. The text is returned exactly as stored, and its shape is not
     * checked.
     */
    public static String getMeasureTime(int parameter, int set) {
        String time;

        if (set == 1) {
            switch (parameter) {
                case PH:
                    // "01:00" is the fallback for every parameter that has a time key, so an
                    // untouched step and a step deliberately saved as "01:00" read the same.
                    time = Config.preferences.getString(Parameters.KEY_PH_TIME, "01:00");
                    break;
                case AMMONIA:
                    time = Config.preferences.getString(Parameters.KEY_AMMONIA_TIME, "01:00");
                    break;
                case NITRITE:
                    time = Config.preferences.getString(Parameters.KEY_NITRITE_TIME, "01:00");
                    break;
                case NITRATE:
                    time = Config.preferences.getString(Parameters.KEY_NITRATE_TIME, "01:00");
                    break;
                case PHOSPHATE:
                    time = Config.preferences.getString(Parameters.KEY_PHOSPHATE_TIME, "01:00");
                    break;
                case SALINITY:
                    time = Config.preferences.getString(Parameters.KEY_SALINITY_TIME, "01:00");
                    break;
                case ALKALINITY:
                    time = Config.preferences.getString(Parameters.KEY_ALKALINITY_TIME, "01:00");
                    break;
                case CALCIUM:
                    time = Config.preferences.getString(Parameters.KEY_CALCIUM_TIME, "01:00");
                    break;
                case MAGNESIUM:
                    time = Config.preferences.getString(Parameters.KEY_MAGNESIUM_TIME, "01:00");
                    break;
                case TDS:
                    time = Config.preferences.getString(Parameters.KEY_TDS_TIME, "01:00");
                    break;
                case ORP:
                    time = Config.preferences.getString(Parameters.KEY_ORP_TIME, "01:00");
                    break;

                case USER_PARAMETER1:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_TIME, "01:00");
                    break;
                case USER_PARAMETER2:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_TIME, "01:00");
                    break;
                case USER_PARAMETER3:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_TIME, "01:00");
                    break;
                case USER_PARAMETER4:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_TIME, "01:00");
                    break;
                case USER_PARAMETER5:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_TIME, "01:00");
                    break;
                case USER_PARAMETER6:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_TIME, "01:00");
                    break;
                case USER_PARAMETER7:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_TIME, "01:00");
                    break;
                case USER_PARAMETER8:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_TIME, "01:00");
                    break;
                case USER_PARAMETER9:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_TIME, "01:00");
                    break;
                case USER_PARAMETER10:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_TIME, "01:00");
                    break;
                case USER_PARAMETER11:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_TIME, "01:00");
                    break;
                case USER_PARAMETER12:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_TIME, "01:00");
                    break;

                // Temperature has no time key, so it shares this branch with unknown codes.
                default:
                    time = "";
                    break;
            }
        } else if (set == 2) {
            // Step 2 reads the _time_2 keys.
            switch (parameter) {
                case PH:
                    time = Config.preferences.getString(Parameters.KEY_PH_TIME_STEP2, "01:00");
                    break;
                case AMMONIA:
                    time = Config.preferences.getString(Parameters.KEY_AMMONIA_TIME_STEP2, "01:00");
                    break;
                case NITRITE:
                    time = Config.preferences.getString(Parameters.KEY_NITRITE_TIME_STEP2, "01:00");
                    break;
                case NITRATE:
                    time = Config.preferences.getString(Parameters.KEY_NITRATE_TIME_STEP2, "01:00");
                    break;
                case PHOSPHATE:
                    time = Config.preferences.getString(Parameters.KEY_PHOSPHATE_TIME_STEP2, "01:00");
                    break;
                case SALINITY:
                    time = Config.preferences.getString(Parameters.KEY_SALINITY_TIME_STEP2, "01:00");
                    break;
                case ALKALINITY:
                    time = Config.preferences.getString(Parameters.KEY_ALKALINITY_TIME_STEP2, "01:00");
                    break;
                case CALCIUM:
                    time = Config.preferences.getString(Parameters.KEY_CALCIUM_TIME_STEP2, "01:00");
                    break;
                case MAGNESIUM:
                    time = Config.preferences.getString(Parameters.KEY_MAGNESIUM_TIME_STEP2, "01:00");
                    break;
                case TDS:
                    time = Config.preferences.getString(Parameters.KEY_TDS_TIME_STEP2, "01:00");
                    break;
                case ORP:
                    time = Config.preferences.getString(Parameters.KEY_ORP_TIME_STEP2, "01:00");
                    break;

                case USER_PARAMETER1:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER2:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER3:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER4:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER5:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER6:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER7:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER8:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER9:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER10:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER11:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_TIME_STEP2, "01:00");
                    break;
                case USER_PARAMETER12:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_TIME_STEP2, "01:00");
                    break;

                default:
                    time = "";
                    break;
            }
        } else {
            // Any set other than 1 and 2 reads the _time_3 keys, so 0 behaves like 3.
            switch (parameter) {
                case PH:
                    time = Config.preferences.getString(Parameters.KEY_PH_TIME_STEP3, "01:00");
                    break;
                case AMMONIA:
                    time = Config.preferences.getString(Parameters.KEY_AMMONIA_TIME_STEP3, "01:00");
                    break;
                case NITRITE:
                    time = Config.preferences.getString(Parameters.KEY_NITRITE_TIME_STEP3, "01:00");
                    break;
                case NITRATE:
                    time = Config.preferences.getString(Parameters.KEY_NITRATE_TIME_STEP3, "01:00");
                    break;
                case PHOSPHATE:
                    time = Config.preferences.getString(Parameters.KEY_PHOSPHATE_TIME_STEP3, "01:00");
                    break;
                case SALINITY:
                    time = Config.preferences.getString(Parameters.KEY_SALINITY_TIME_STEP3, "01:00");
                    break;
                case ALKALINITY:
                    time = Config.preferences.getString(Parameters.KEY_ALKALINITY_TIME_STEP3, "01:00");
                    break;
                case CALCIUM:
                    time = Config.preferences.getString(Parameters.KEY_CALCIUM_TIME_STEP3, "01:00");
                    break;
                case MAGNESIUM:
                    time = Config.preferences.getString(Parameters.KEY_MAGNESIUM_TIME_STEP3, "01:00");
                    break;
                case TDS:
                    time = Config.preferences.getString(Parameters.KEY_TDS_TIME_STEP3, "01:00");
                    break;
                case ORP:
                    time = Config.preferences.getString(Parameters.KEY_ORP_TIME_STEP3, "01:00");
                    break;

                case USER_PARAMETER1:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER2:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER3:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER4:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER5:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER6:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER7:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER8:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER9:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER10:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER11:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_TIME_STEP3, "01:00");
                    break;
                case USER_PARAMETER12:
                    time = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_TIME_STEP3, "01:00");
                    break;

                default:
                    time = "";
                    break;
            }
        }

        return time;
    }

    /**
     * Returns the lower bound of the plain min/max range from _min keys, chosen by set 0, 1 or any
     * other value like getIdealMin. Its fallbacks repeat the ideal-min fallbacks in every branch,
     * including 89 for alkalinity unit codes above 3. getMin and getIdealMin therefore return the
     * same value until one of them is saved.
     */
    public static String getMin(int set, int parameter) {
        String min;

        if (set == 0) {
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_MIN, "5");
                    break;
                case TEMPERATURE:
                    // The unit picks the fallback (15 or 59) but not the key, as in the other
                    // range getters.
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    // Unit codes 0 to 3 fall back to 5, 1.6, 89 and 12.5; other codes fall back to
                    // 89.
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_MIN, "0");
                    break;
                case ORP:
                    // ORP starts at 200 here as well, matching its ideal minimum.
                    min = Config.preferences.getString(Parameters.KEY_ORP_MIN, "200");
                    break;

                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_MIN, "0");
                    break;

                default:
                    // An unknown code gets 0, mirroring the 100 from getMax.
                    min = "0";
                    break;
            }
        } else if (set == 1) {
            // Set 1 reads the _2 min keys with unchanged fallbacks.
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_2_MIN, "5");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_2_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_2_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_2_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_2_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_2_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_2_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_2_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_2_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_2_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_2_MIN, "0");
                    break;
                case ORP:
                    min = Config.preferences.getString(Parameters.KEY_ORP_2_MIN, "200");
                    break;

                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_2_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_2_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_2_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_2_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_2_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_2_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_2_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_2_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_2_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_2_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_2_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_2_MIN, "0");
                    break;

                default:
                    min = "0";
                    break;
            }
        } else {
            // Every other set value reads the _3 min keys.
            switch (parameter) {
                case PH:
                    min = Config.preferences.getString(Parameters.KEY_PH_3_MIN, "5");
                    break;
                case TEMPERATURE:
                    if (Config.preferences.getInt(Parameters.KEY_TEMPERATURE_UNIT, 0) == 0) {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_MIN, "15");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_TEMPERATURE_3_MIN, "59");
                    }
                    break;
                case AMMONIA:
                    min = Config.preferences.getString(Parameters.KEY_AMMONIA_3_MIN, "0");
                    break;
                case NITRITE:
                    min = Config.preferences.getString(Parameters.KEY_NITRITE_3_MIN, "0");
                    break;
                case NITRATE:
                    min = Config.preferences.getString(Parameters.KEY_NITRATE_3_MIN, "0");
                    break;
                case PHOSPHATE:
                    min = Config.preferences.getString(Parameters.KEY_PHOSPHATE_3_MIN, "0");
                    break;
                case SALINITY:
                    min = Config.preferences.getString(Parameters.KEY_SALINITY_3_MIN, "1.000");
                    break;
                case ALKALINITY: {
                    int unit = Config.preferences.getInt(Parameters.KEY_ALKALINITY_UNIT, 0);
                    if (unit == 0) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MIN, "5");
                    } else if (unit == 1) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MIN, "1.6");
                    } else if (unit == 2) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MIN, "89");
                    } else if (unit == 3) {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MIN, "12.5");
                    } else {
                        min = Config.preferences.getString(Parameters.KEY_ALKALINITY_3_MIN, "89");
                    }
                    break;
                }
                case CALCIUM:
                    min = Config.preferences.getString(Parameters.KEY_CALCIUM_3_MIN, "0");
                    break;
                case MAGNESIUM:
                    min = Config.preferences.getString(Parameters.KEY_MAGNESIUM_3_MIN, "0");
                    break;
                case TDS:
                    min = Config.preferences.getString(Parameters.KEY_TDS_3_MIN, "0");
                    break;
                case ORP:
                    min = Config.preferences.getString(Parameters.KEY_ORP_3_MIN, "200");
                    break;

                case USER_PARAMETER1:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER1_3_MIN, "0");
                    break;
                case USER_PARAMETER2:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER2_3_MIN, "0");
                    break;
                case USER_PARAMETER3:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER3_3_MIN, "0");
                    break;
                case USER_PARAMETER4:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER4_3_MIN, "0");
                    break;
                case USER_PARAMETER5:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER5_3_MIN, "0");
                    break;
                case USER_PARAMETER6:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER6_3_MIN, "0");
                    break;
                case USER_PARAMETER7:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER7_3_MIN, "0");
                    break;
                case USER_PARAMETER8:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER8_3_MIN, "0");
                    break;
                case USER_PARAMETER9:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER9_3_MIN, "0");
                    break;
                case USER_PARAMETER10:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER10_3_MIN, "0");
                    break;
                case USER_PARAMETER11:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER11_3_MIN, "0");
                    break;
                case USER_PARAMETER12:
                    min = Config.preferences.getString(Parameters.KEY_USER_PARAMETER12_3_MIN, "0");
                    break;

                default:
                    min = "0";
                    break;
            }
        }

        return min;
    }

    /**
     * Reverse of getDisplayName: returns the code whose current label equals the given text,
     * ignoring case. Labels are tried in code order from pH to user slot 12, and the first match
     * wins, so if two parameters share a label the lower code is returned. When nothing matches,
     * the result is 0, the same as a pH match, so a caller cannot tell an unknown name from pH.
     * Each call may read up to 24 labels from preferences and the metadata list.
     */
    public static int getType(String name) {
        // Starts at PH (0). This value is kept both on a pH match and when no label matches at
        // all.
        int parameter = 0;

        // A pH match skips the whole chain and returns 0. Example: if metadata entry 2 is named
        // "Iodine", the text "iodine" fails the pH test, fails every built-in label in turn,
        // misses user slots 1 and 2, and matches USER_PARAMETER3, returning 14.
        if (!name.equalsIgnoreCase(getDisplayName(PH))) {
            // equalsIgnoreCase ignores case only: "ph" and "PH" match the default pH label, but
            // surrounding spaces are not trimmed, so " pH" matches nothing and ends as 0.
            if (name.equalsIgnoreCase(getDisplayName(TEMPERATURE)))
                parameter = TEMPERATURE;
            else if (name.equalsIgnoreCase(getDisplayName(AMMONIA)))
                parameter = AMMONIA;
            else if (name.equalsIgnoreCase(getDisplayName(NITRITE)))
                parameter = NITRITE;
            else if (name.equalsIgnoreCase(getDisplayName(NITRATE)))
                parameter = NITRATE;
            else if (name.equalsIgnoreCase(getDisplayName(PHOSPHATE)))
                parameter = PHOSPHATE;
            else if (name.equalsIgnoreCase(getDisplayName(SALINITY)))
                parameter = SALINITY;
            else if (name.equalsIgnoreCase(getDisplayName(ALKALINITY)))
                parameter = ALKALINITY;
            else if (name.equalsIgnoreCase(getDisplayName(CALCIUM)))
                parameter = CALCIUM;
            else if (name.equalsIgnoreCase(getDisplayName(MAGNESIUM)))
                parameter = MAGNESIUM;
            else if (name.equalsIgnoreCase(getDisplayName(TDS)))
                parameter = TDS;
            else if (name.equalsIgnoreCase(getDisplayName(ORP)))
                parameter = ORP;

            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER1)))
                parameter = USER_PARAMETER1;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER2)))
                parameter = USER_PARAMETER2;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER3)))
                parameter = USER_PARAMETER3;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER4)))
                parameter = USER_PARAMETER4;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER5)))
                parameter = USER_PARAMETER5;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER6)))
                parameter = USER_PARAMETER6;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER7)))
                parameter = USER_PARAMETER7;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER8)))
                parameter = USER_PARAMETER8;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER9)))
                parameter = USER_PARAMETER9;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER10)))
                parameter = USER_PARAMETER10;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER11)))
                parameter = USER_PARAMETER11;
            else if (name.equalsIgnoreCase(getDisplayName(USER_PARAMETER12)))
                parameter = USER_PARAMETER12;
        }

        return parameter;
    }

    /**
     * Returns the unit label shown after a reading. Built-in labels are fixed strings chosen by
     * int unit preferences; user slots take the unit from the metadata list. Changing a unit
     * preference changes only this label and the fallback ranges. Stored readings and saved range
     * values are never converted.
     */
    public static String getUnitText(int parameter) {
        String text;

        switch (parameter) {
            case PH:
                // pH is unitless, so its label is empty.
                text = "";
                break;

            case TEMPERATURE: {
                // Unit 0 shows Celsius, and any other stored value shows Fahrenheit. The same
                // preference picks the 15 to 35 or 59 to 95 fallbacks in the range getters, so
                // label and default range stay in step.
                text = Config.preferences.getInt(KEY_TEMPERATURE_UNIT, 0) == 0 ? "°C" : "°F";
                break;
            }

            case ALKALINITY: {
                // The mapping is 0 dKH, 1 meq/l, 2 ppm CaCO3, 3 gpg, anything else plain ppm. The
                // alkalinity range getters branch on this same preference, so each label comes
                // with its own fallback range.
                int alkUnit = Config.preferences.getInt(KEY_ALKALINITY_UNIT, 0);
                text = alkUnit == 0 ? "dKH" : alkUnit == 1 ? "meq/l"
                        : alkUnit == 2 ? "ppm CaCO3" : alkUnit == 3 ? "gpg" : "ppm";
                break;
            }

            case SALINITY: {
                // The salinity unit key appears as a literal here, not as a constant. 0 shows SG
                // and anything else shows ppt. The range getters do not read this preference, so
                // the salinity fallbacks stay 1.000 to 1.070 whichever label is shown.
                text = Config.preferences.getInt("key_salinity_unit", 0) == 0 ? "SG" : "ppt";
                break;
            }

            case NITRITE: {
                // nitrite falls back to the general mass concentration unit
                int massUnit = Config.preferences.getInt("key_mass_concentration_unit", 0);
                // The nitrite unit falls back to the shared mass unit, so nitrite follows the
                // shared choice until it has its own setting. Example: mass unit 1 and no nitrite
                // key gives nitUnit 1 and "mg/l"; a saved nitrite unit of 2 gives "ppb" whatever
                // the mass unit is.
                int nitUnit = Config.preferences.getInt("key_nitrite_unit", massUnit);
                // Only nitrite can show ppb: 0 gives ppm, 1 mg/l, and every other value ppb.
                text = nitUnit == 0 ? "ppm" : nitUnit == 1 ? "mg/l" : "ppb";
                break;
            }

            case ORP:
                // ORP has no unit label, so it shows an empty string, as pH does.
                text = "";
                break;

            case AMMONIA:
            case NITRATE:
            case PHOSPHATE:
            case CALCIUM:
            case MAGNESIUM:
            case TDS:
                // These six parameters share one preference, and any non-zero value means mg/l. A
                // mass unit of 2 therefore shows mg/l for them, while nitrite without its own key
                // follows that same 2 and shows ppb.
                text = Config.preferences.getInt("key_mass_concentration_unit", 0) == 0 ? "ppm" : "mg/l";
                break;

            case USER_PARAMETER1:
                // User units come from entries 0 to 11 of the metadata list, by the same index
                // rule as getDisplayName, and reflect the last load or refresh.
                text = mMetaParamList.get(0).getUnit();
                break;

            case USER_PARAMETER2:
                text = mMetaParamList.get(1).getUnit();
                break;

            case USER_PARAMETER3:
                text = mMetaParamList.get(2).getUnit();
                break;

            case USER_PARAMETER4:
                text = mMetaParamList.get(3).getUnit();
                break;

            case USER_PARAMETER5:
                text = mMetaParamList.get(4).getUnit();
                break;

            case USER_PARAMETER6:
                text = mMetaParamList.get(5).getUnit();
                break;

            case USER_PARAMETER7:
                text = mMetaParamList.get(6).getUnit();
                break;

            case USER_PARAMETER8:
                text = mMetaParamList.get(7).getUnit();
                break;

            case USER_PARAMETER9:
                text = mMetaParamList.get(8).getUnit();
                break;

            case USER_PARAMETER10:
                text = mMetaParamList.get(9).getUnit();
                break;

            case USER_PARAMETER11:
                text = mMetaParamList.get(10).getUnit();
                break;

            case USER_PARAMETER12:
                text = mMetaParamList.get(11).getUnit();
                break;

            default:
                // Unknown codes get an empty label rather than an error.
                text = "";
                break;
        }

        return text;
    }

    /**
     * A simpler form of getDeltaColor with no trend rule. It returns green inside the inclusive
     * ideal range of the set, red outside it, and gray for empty input or any value that fails to
     * parse. Example with the ORP fallbacks of 200 to 500: "350" is green, "550" red, "abc" gray.
     * A saved limit that is not a number makes every reading of that parameter gray.
     */
    public static int getValueColor(String input, int set, int parameter) {
        int color;

        // The null test must come before parsing. Float.parseFloat(null) throws a
        // NullPointerException, which the catch below does not handle, while an empty string would
        // be caught either way.
        if (input != null && input.length() > 0) {
            try {
                // Limits are read fresh from preferences on every call, so an edit to the range
                // shows on the next call.
                float upperLimit = Float.parseFloat(getIdealMax(set, parameter));
                float lowerLimit = Float.parseFloat(getIdealMin(set, parameter));
                float currentValue = Float.parseFloat(input);

                // Inclusive on both ends: with a range of 5 to 9, both 5 and 9 are green, while
                // 9.01 is red.
                if (lowerLimit <= currentValue && currentValue <= upperLimit) {
                    // Within normal range
                    color = Config.context.getResources().getColor(R.color.green_parameter_value);
                } else { // Outside of normal range
                    color = Config.context.getResources().getColor(R.color.red_parameter_value);
                }
            } catch (NumberFormatException e) {
                // Gray means the reading could not be judged, whether from bad input or from a bad
                // saved limit.
                color = Config.context.getResources().getColor(R.color.gray_text);
            }

        } else {
            color = Config.context.getResources().getColor(R.color.gray_text);
        }

        return color;
    }

    /**
     * Tells whether a parameter is switched on for set 0, 1 or any other value. It reads the
     * key_parameter_* boolean keys with no suffix, _2 or _3. Built-in parameters default to
     * enabled and user slots to disabled, so a user slot counts as enabled only after its key is
     * saved as true. Unknown codes are reported disabled. The return type is the boxed Boolean,
     * but every branch assigns a value, so it is never null.
     */
    public static Boolean isEnabled(int set, int parameter) {
        Boolean enabled;

        // Set 0 uses the keys without a suffix; set 1 and all other values follow below.
        if (set == 0) {
            switch (parameter) {
                case PH:
                    // Built-in parameters fall back to true, so all twelve count as enabled until
                    // their keys are written.
                    enabled = Config.preferences.getBoolean(KEY_PH, true);
                    break;
                case TEMPERATURE:
                    enabled = Config.preferences.getBoolean(KEY_TEMPERATURE, true);
                    break;
                case ALKALINITY:
                    enabled = Config.preferences.getBoolean(KEY_ALKALINITY, true);
                    break;
                case CALCIUM:
                    enabled = Config.preferences.getBoolean(KEY_CALCIUM, true);
                    break;
                case MAGNESIUM:
                    enabled = Config.preferences.getBoolean(KEY_MAGNESIUM, true);
                    break;
                case TDS:
                    enabled = Config.preferences.getBoolean(KEY_TDS, true);
                    break;
                case SALINITY:
                    enabled = Config.preferences.getBoolean(KEY_SALINITY, true);
                    break;
                case AMMONIA:
                    enabled = Config.preferences.getBoolean(KEY_AMMONIA, true);
                    break;
                case NITRATE:
                    enabled = Config.preferences.getBoolean(KEY_NITRATE, true);
                    break;
                case NITRITE:
                    enabled = Config.preferences.getBoolean(KEY_NITRITE, true);
                    break;
                case PHOSPHATE:
                    enabled = Config.preferences.getBoolean(KEY_PHOSPHATE, true);
                    break;
                case ORP:
                    enabled = Config.preferences.getBoolean(KEY_ORP, true);
                    break;

                case USER_PARAMETER1:
                    // User slots fall back to false, so they stay off until explicitly enabled,
                    // whatever the metadata list holds.
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER1, false);
                    break;
                case USER_PARAMETER2:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER2, false);
                    break;
                case USER_PARAMETER3:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER3, false);
                    break;
                case USER_PARAMETER4:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER4, false);
                    break;
                case USER_PARAMETER5:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER5, false);
                    break;
                case USER_PARAMETER6:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER6, false);
                    break;
                case USER_PARAMETER7:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER7, false);
                    break;
                case USER_PARAMETER8:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER8, false);
                    break;
                case USER_PARAMETER9:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER9, false);
                    break;
                case USER_PARAMETER10:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER10, false);
                    break;
                case USER_PARAMETER11:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER11, false);
                    break;
                case USER_PARAMETER12:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER12, false);
                    break;

                default:
                    // An unknown code is reported disabled, which keeps it out of anything that
                    // filters on this flag.
                    enabled = false;
                    break;
            }
        } else if (set == 1) {
            // Set 1 reads the _2 keys with the same true-for-built-in, false-for-user fallbacks.
            switch (parameter) {
                case PH:
                    enabled = Config.preferences.getBoolean(KEY_PH_2, true);
                    break;
                case TEMPERATURE:
                    enabled = Config.preferences.getBoolean(KEY_TEMPERATURE_2, true);
                    break;
                case ALKALINITY:
                    enabled = Config.preferences.getBoolean(KEY_ALKALINITY_2, true);
                    break;
                case CALCIUM:
                    enabled = Config.preferences.getBoolean(KEY_CALCIUM_2, true);
                    break;
                case MAGNESIUM:
                    enabled = Config.preferences.getBoolean(KEY_MAGNESIUM_2, true);
                    break;
                case TDS:
                    enabled = Config.preferences.getBoolean(KEY_TDS_2, true);
                    break;
                case SALINITY:
                    enabled = Config.preferences.getBoolean(KEY_SALINITY_2, true);
                    break;
                case AMMONIA:
                    enabled = Config.preferences.getBoolean(KEY_AMMONIA_2, true);
                    break;
                case NITRATE:
                    enabled = Config.preferences.getBoolean(KEY_NITRATE_2, true);
                    break;
                case NITRITE:
                    enabled = Config.preferences.getBoolean(KEY_NITRITE_2, true);
                    break;
                case PHOSPHATE:
                    enabled = Config.preferences.getBoolean(KEY_PHOSPHATE_2, true);
                    break;
                case ORP:
                    enabled = Config.preferences.getBoolean(KEY_ORP_2, true);
                    break;

                case USER_PARAMETER1:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER1_2, false);
                    break;
                case USER_PARAMETER2:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER2_2, false);
                    break;
                case USER_PARAMETER3:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER3_2, false);
                    break;
                case USER_PARAMETER4:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER4_2, false);
                    break;
                case USER_PARAMETER5:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER5_2, false);
                    break;
                case USER_PARAMETER6:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER6_2, false);
                    break;
                case USER_PARAMETER7:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER7_2, false);
                    break;
                case USER_PARAMETER8:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER8_2, false);
                    break;
                case USER_PARAMETER9:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER9_2, false);
                    break;
                case USER_PARAMETER10:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER10_2, false);
                    break;
                case USER_PARAMETER11:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER11_2, false);
                    break;
                case USER_PARAMETER12:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER12_2, false);
                    break;

                default:
                    enabled = false;
                    break;
            }
        } else {
            // Any other set value reads the _3 keys with the same fallbacks.
            switch (parameter) {
                case PH:
                    enabled = Config.preferences.getBoolean(KEY_PH_3, true);
                    break;
                case TEMPERATURE:
                    enabled = Config.preferences.getBoolean(KEY_TEMPERATURE_3, true);
                    break;
                case ALKALINITY:
                    enabled = Config.preferences.getBoolean(KEY_ALKALINITY_3, true);
                    break;
                case CALCIUM:
                    enabled = Config.preferences.getBoolean(KEY_CALCIUM_3, true);
                    break;
                case MAGNESIUM:
                    enabled = Config.preferences.getBoolean(KEY_MAGNESIUM_3, true);
                    break;
                case TDS:
                    enabled = Config.preferences.getBoolean(KEY_TDS_3, true);
                    break;
                case SALINITY:
                    enabled = Config.preferences.getBoolean(KEY_SALINITY_3, true);
                    break;
                case AMMONIA:
                    enabled = Config.preferences.getBoolean(KEY_AMMONIA_3, true);
                    break;
                case NITRATE:
                    enabled = Config.preferences.getBoolean(KEY_NITRATE_3, true);
                    break;
                case NITRITE:
                    enabled = Config.preferences.getBoolean(KEY_NITRITE_3, true);
                    break;
                case PHOSPHATE:
                    enabled = Config.preferences.getBoolean(KEY_PHOSPHATE_3, true);
                    break;
                case ORP:
                    enabled = Config.preferences.getBoolean(KEY_ORP_3, true);
                    break;

                case USER_PARAMETER1:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER1_3, false);
                    break;
                case USER_PARAMETER2:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER2_3, false);
                    break;
                case USER_PARAMETER3:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER3_3, false);
                    break;
                case USER_PARAMETER4:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER4_3, false);
                    break;
                case USER_PARAMETER5:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER5_3, false);
                    break;
                case USER_PARAMETER6:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER6_3, false);
                    break;
                case USER_PARAMETER7:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER7_3, false);
                    break;
                case USER_PARAMETER8:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER8_3, false);
                    break;
                case USER_PARAMETER9:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER9_3, false);
                    break;
                case USER_PARAMETER10:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER10_3, false);
                    break;
                case USER_PARAMETER11:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER11_3, false);
                    break;
                case USER_PARAMETER12:
                    enabled = Config.preferences.getBoolean(KEY_USER_PARAMETER12_3, false);
                    break;

                default:
                    enabled = false;
                    break;
            }
        }

        return enabled;
    }

    /**
     * Writes the instruction text for a parameter and step. It uses the same 1, 2, other numbering
     * and the same keys that getInstruction reads, so text written here comes back with identical
     * arguments. One editor collects at most one change, and commit writes it synchronously, so
     * the call returns only after the preference write has finished.
     */
    public static void setInstruction(int parameter, int set, String instructions) {
        SharedPreferences.Editor editor = Config.preferences.edit();

        if (set == 1) {
            switch (parameter) {
                case PH:
                    // The cases are listed in a different order than in getInstruction, but each
                    // code maps to the same key in both methods.
                    editor.putString(Parameters.KEY_PH_INS, instructions);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_INS, instructions);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_INS, instructions);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_INS, instructions);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_INS, instructions);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_INS, instructions);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_INS, instructions);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_INS, instructions);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_INS, instructions);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_INS, instructions);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_INS, instructions);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_INS, instructions);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_INS, instructions);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_INS, instructions);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_INS, instructions);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_INS, instructions);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_INS, instructions);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_INS, instructions);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_INS, instructions);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_INS, instructions);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_INS, instructions);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_INS, instructions);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_INS, instructions);
                    break;

                // Temperature and unknown codes change nothing. The editor is still committed at
                // the end, with no changes in it.
                default:
                    break;
            }
        } else if (set == 2) {
            // Step 2 writes the _ins_2 keys.
            switch (parameter) {
                case PH:
                    editor.putString(Parameters.KEY_PH_INS_STEP2, instructions);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_INS_STEP2, instructions);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_INS_STEP2, instructions);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_INS_STEP2, instructions);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_INS_STEP2, instructions);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_INS_STEP2, instructions);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_INS_STEP2, instructions);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_INS_STEP2, instructions);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_INS_STEP2, instructions);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_INS_STEP2, instructions);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_INS_STEP2, instructions);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_INS_STEP2, instructions);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_INS_STEP2, instructions);
                    break;

                default:
                    break;
            }
        } else {
            // Any set other than 1 and 2 writes the _ins_3 keys, so 0 overwrites step 3.
            switch (parameter) {
                case PH:
                    editor.putString(Parameters.KEY_PH_INS_STEP3, instructions);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_INS_STEP3, instructions);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_INS_STEP3, instructions);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_INS_STEP3, instructions);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_INS_STEP3, instructions);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_INS_STEP3, instructions);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_INS_STEP3, instructions);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_INS_STEP3, instructions);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_INS_STEP3, instructions);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_INS_STEP3, instructions);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_INS_STEP3, instructions);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_INS_STEP3, instructions);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_INS_STEP3, instructions);
                    break;

                default:
                    break;
            }
        }

        // commit writes synchronously and returns whether the write succeeded; that result is
        // dropped here.
        editor.commit();
    }

    /**
     * Writes the time text that getMeasureTime reads back, using the same step numbering and keys.
     * The string is stored as given, and nothing checks that it has the HH:MM shape of the "01:00"
     * fallback. Like setInstruction, it commits one editor synchronously, even when the code
     * matches no case.
     */
    public static void setMeasureTime(int parameter, int set, String time) {
        SharedPreferences.Editor editor = Config.preferences.edit();

        if (set == 1) {
            switch (parameter) {
                case PH:
                    // Step 1 writes the plain _time keys.
                    editor.putString(Parameters.KEY_PH_TIME, time);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_TIME, time);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_TIME, time);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_TIME, time);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_TIME, time);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_TIME, time);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_TIME, time);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_TIME, time);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_TIME, time);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_TIME, time);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_TIME, time);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_TIME, time);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_TIME, time);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_TIME, time);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_TIME, time);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_TIME, time);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_TIME, time);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_TIME, time);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_TIME, time);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_TIME, time);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_TIME, time);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_TIME, time);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_TIME, time);
                    break;

                // Temperature and unknown codes fall through without a change.
                default:
                    break;
            }
        } else if (set == 2) {
            // Step 2 writes the _time_2 keys.
            switch (parameter) {
                case PH:
                    editor.putString(Parameters.KEY_PH_TIME_STEP2, time);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_TIME_STEP2, time);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_TIME_STEP2, time);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_TIME_STEP2, time);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_TIME_STEP2, time);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_TIME_STEP2, time);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_TIME_STEP2, time);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_TIME_STEP2, time);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_TIME_STEP2, time);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_TIME_STEP2, time);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_TIME_STEP2, time);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_TIME_STEP2, time);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_TIME_STEP2, time);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_TIME_STEP2, time);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_TIME_STEP2, time);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_TIME_STEP2, time);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_TIME_STEP2, time);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_TIME_STEP2, time);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_TIME_STEP2, time);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_TIME_STEP2, time);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_TIME_STEP2, time);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_TIME_STEP2, time);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_TIME_STEP2, time);
                    break;

                default:
                    break;
            }
        } else {
            // Any other set value writes the _time_3 keys.
            switch (parameter) {
                case PH:
                    editor.putString(Parameters.KEY_PH_TIME_STEP3, time);
                    break;
                case AMMONIA:
                    editor.putString(Parameters.KEY_AMMONIA_TIME_STEP3, time);
                    break;
                case SALINITY:
                    editor.putString(Parameters.KEY_SALINITY_TIME_STEP3, time);
                    break;
                case NITRITE:
                    editor.putString(Parameters.KEY_NITRITE_TIME_STEP3, time);
                    break;
                case NITRATE:
                    editor.putString(Parameters.KEY_NITRATE_TIME_STEP3, time);
                    break;
                case PHOSPHATE:
                    editor.putString(Parameters.KEY_PHOSPHATE_TIME_STEP3, time);
                    break;
                case CALCIUM:
                    editor.putString(Parameters.KEY_CALCIUM_TIME_STEP3, time);
                    break;
                case MAGNESIUM:
                    editor.putString(Parameters.KEY_MAGNESIUM_TIME_STEP3, time);
                    break;
                case ALKALINITY:
                    editor.putString(Parameters.KEY_ALKALINITY_TIME_STEP3, time);
                    break;
                case TDS:
                    editor.putString(Parameters.KEY_TDS_TIME_STEP3, time);
                    break;
                case ORP:
                    editor.putString(Parameters.KEY_ORP_TIME_STEP3, time);
                    break;

                case USER_PARAMETER1:
                    editor.putString(Parameters.KEY_USER_PARAMETER1_TIME_STEP3, time);
                    break;
                case USER_PARAMETER2:
                    editor.putString(Parameters.KEY_USER_PARAMETER2_TIME_STEP3, time);
                    break;
                case USER_PARAMETER3:
                    editor.putString(Parameters.KEY_USER_PARAMETER3_TIME_STEP3, time);
                    break;
                case USER_PARAMETER4:
                    editor.putString(Parameters.KEY_USER_PARAMETER4_TIME_STEP3, time);
                    break;
                case USER_PARAMETER5:
                    editor.putString(Parameters.KEY_USER_PARAMETER5_TIME_STEP3, time);
                    break;
                case USER_PARAMETER6:
                    editor.putString(Parameters.KEY_USER_PARAMETER6_TIME_STEP3, time);
                    break;
                case USER_PARAMETER7:
                    editor.putString(Parameters.KEY_USER_PARAMETER7_TIME_STEP3, time);
                    break;
                case USER_PARAMETER8:
                    editor.putString(Parameters.KEY_USER_PARAMETER8_TIME_STEP3, time);
                    break;
                case USER_PARAMETER9:
                    editor.putString(Parameters.KEY_USER_PARAMETER9_TIME_STEP3, time);
                    break;
                case USER_PARAMETER10:
                    editor.putString(Parameters.KEY_USER_PARAMETER10_TIME_STEP3, time);
                    break;
                case USER_PARAMETER11:
                    editor.putString(Parameters.KEY_USER_PARAMETER11_TIME_STEP3, time);
                    break;
                case USER_PARAMETER12:
                    editor.putString(Parameters.KEY_USER_PARAMETER12_TIME_STEP3, time);
                    break;

                default:
                    break;
            }
        }

        // Synchronous write; the success flag is not used.
        editor.commit();
    }

    /**
     * Reloads the static metadata list, so that getDisplayName, getUnitText and getType see
     * renamed or changed user slots. The field is replaced rather than edited, and because it is
     * static, every caller sees the new list from then on.
     */
    public static void updateMetaUserParameter() {
        mMetaParamList = UserDbHelper.getMetaParameterList();
    }

    /**
     * Raw text as set, which may be null on a fresh record, whereas getValue(ALKALINITY) turns
     * null into an empty string.
     */
    public String getAlkalinity() {
        return alkalinity;
    }

    public void setAlkalinity(String alkalinity) {
        this.alkalinity = alkalinity;
    }

    public String getAmmonia() {
        return ammonia;
    }

    public void setAmmonia(String ammonia) {
        this.ammonia = ammonia;
    }

    /**
     * Returns 0 until setAquariumId is called.
     */
    public long getAquariumId() {
        return aquariumId;
    }

    public void setAquariumId(long aquariumId) {
        this.aquariumId = aquariumId;
    }

    public String getCalcium() {
        return calcium;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    /**
     * Builds a Calendar from the stored date and time parts. It starts from the current moment, so
     * seconds and milliseconds are those of the call time, not zero, and two calls on the same
     * record can differ in those fields. The fields are not validated. With the default lenient
     * Calendar, out-of-range values roll over; for example, month 12 becomes January of the next
     * year.
     */
    public Calendar getCalendar() {
        // Uses the default time zone and locale of the device.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is passed through unchanged, so it must already be 0-based, with 0 meaning
        // January.
        calendar.set(Calendar.MONTH, month);
        // Calendar.DATE is the day of the month, the same field as DAY_OF_MONTH.
        calendar.set(Calendar.DATE, date);
        // HOUR_OF_DAY runs from 0 to 23, so 13 means one in the afternoon.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return calendar;
    }

    public int getDate() {
        return date;
    }

    /**
     * Day of the month, stored as given and only checked, leniently, when getCalendar uses it.
     */
    public void setDate(int date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    /**
     * Expected on the 24-hour scale, because getCalendar applies it to HOUR_OF_DAY.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMagnesium() {
        return magnesium;
    }

    public void setMagnesium(String magnesium) {
        this.magnesium = magnesium;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Stored as given; getCalendar expects 0 for January through 11 for December.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public String getNitrate() {
        return nitrate;
    }

    public void setNitrate(String nitrate) {
        this.nitrate = nitrate;
    }

    public String getNitrite() {
        return nitrite;
    }

    public void setNitrite(String nitrite) {
        this.nitrite = nitrite;
    }

    /**
     * Notes have no parameter code, so getValue cannot reach them; this getter is their only read
     * path.
     */
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrp() {
        return orp;
    }

    public void setOrp(String orp) {
        this.orp = orp;
    }

    /**
     * Raw pH text as set, which may be null; getValue(PH) returns the same text with null turned
     * into an empty string.
     */
    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getPhosphate() {
        return phosphate;
    }

    public void setPhosphate(String phosphate) {
        this.phosphate = phosphate;
    }

    public String getSalinity() {
        return salinity;
    }

    public void setSalinity(String salinity) {
        this.salinity = salinity;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Backs USER_PARAMETER1 (code 12). The name and unit for this value come from metadata entry
     * 0.
     */
    public String getUser1() {
        return user1;
    }

    public void setUser1(String user1) {
        this.user1 = user1;
    }

    public String getUser10() {
        return user10;
    }

    public void setUser10(String user10) {
        this.user10 = user10;
    }

    public String getUser11() {
        return user11;
    }

    public void setUser11(String user11) {
        this.user11 = user11;
    }

    /**
     * Backs USER_PARAMETER12 (code 23), paired with metadata entry 11.
     */
    public String getUser12() {
        return user12;
    }

    public void setUser12(String user12) {
        this.user12 = user12;
    }

    public String getUser2() {
        return user2;
    }

    public void setUser2(String user2) {
        this.user2 = user2;
    }

    public String getUser3() {
        return user3;
    }

    public void setUser3(String user3) {
        this.user3 = user3;
    }

    public String getUser4() {
        return user4;
    }

    public void setUser4(String user4) {
        this.user4 = user4;
    }

    public String getUser5() {
        return user5;
    }

    public void setUser5(String user5) {
        this.user5 = user5;
    }

    public String getUser6() {
        return user6;
    }

    public void setUser6(String user6) {
        this.user6 = user6;
    }

    public String getUser7() {
        return user7;
    }

    public void setUser7(String user7) {
        this.user7 = user7;
    }

    public String getUser8() {
        return user8;
    }

    public void setUser8(String user8) {
        this.user8 = user8;
    }

    public String getUser9() {
        return user9;
    }

    public void setUser9(String user9) {
        this.user9 = user9;
    }

    /**
     * Returns the reading for a parameter code, the instance-side counterpart of the static
     * helpers that take the same codes. Null fields and unknown codes both come back as an empty
     * string. The result can therefore go straight to getValueColor or getDeltaColor, which show
     * an empty value in gray.
     */
    public String getValue(int type) {
        // Stays null for codes outside 0 to 23, and the return statement converts it.
        String result = null;

        switch (type) {
            case PH:
                result = ph;
                break;
            case TEMPERATURE:
                result = temperature;
                break;

            case AMMONIA:
                result = ammonia;
                break;
            case NITRITE:
                result = nitrite;
                break;
            case NITRATE:
                result = nitrate;
                break;
            case PHOSPHATE:
                result = phosphate;
                break;

            case SALINITY:
                result = salinity;
                break;
            case ALKALINITY:
                result = alkalinity;
                break;
            case CALCIUM:
                result = calcium;
                break;
            case MAGNESIUM:
                result = magnesium;
                break;

            case TDS:
                result = tds;
                break;
            case ORP:
                result = orp;
                break;

            case USER_PARAMETER1:
                result = user1;
                break;
            case USER_PARAMETER2:
                result = user2;
                break;
            case USER_PARAMETER3:
                result = user3;
                break;
            case USER_PARAMETER4:
                result = user4;
                break;
            case USER_PARAMETER5:
                result = user5;
                break;
            case USER_PARAMETER6:
                result = user6;
                break;
            case USER_PARAMETER7:
                result = user7;
                break;
            case USER_PARAMETER8:
                result = user8;
                break;
            case USER_PARAMETER9:
                result = user9;
                break;
            case USER_PARAMETER10:
                result = user10;
                break;
            case USER_PARAMETER11:
                result = user11;
                break;
            case USER_PARAMETER12:
                result = user12;
                break;

            default:
                break;
        }

        // Null becomes an empty string, so callers never receive null from this method.
        return (result == null ? "" : result);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
