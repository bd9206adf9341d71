/*
 * Holds one recorded set of aquarium water readings and the static lookups that describe the
 * parameters those readings use. Every parameter has a fixed index from 0 to 23. Indices 0 to 11
 * are built-in readings whose symbols, units and ranges come from AppGlobals.preferences. Indices
 * 12 to 23 take their symbol and unit from the first twelve entries of a metadata list loaded from
 * AquariumDatabase. The static helpers turn an index and a tank number into preference keys; the
 * colour helpers then combine a stored ideal range with a reading. Instances keep readings as
 * strings plus date fields, and getParameterValue reads them back by the same index.
 */
package com.garvofen.aquariumnote.parameters;

import android.content.SharedPreferences;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serializable, so a whole reading can be handed on as one object. The static userParameters list
 * is never part of that serialized state, because static fields are not serialized.
 */
@SuppressWarnings("unused")
public class WaterTest implements Serializable {
	/**
	 * Date and time parts of the reading. getCalendar copies them into a Calendar one by one, so
	 * month must hold Calendar's zero-based month value and hour must be on the 24-hour
	 * HOUR_OF_DAY clock.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	/**
	 * Set and read separately from year through minute. Nothing in this class keeps the two in
	 * step, so changing dateMillis leaves getCalendar's result unchanged, and the other way round.
	 */
	private long dateMillis;
	/**
	 * Only carried by this class: setRowId stores it and getRowId returns it, with no use inside
	 * these methods.
	 */
	private long rowId;
	/**
	 * Readings are held as the text that was entered, not as numbers. getParameterValue exposes
	 * them by index, and getValueColor and getTrendColor parse such strings with Float.parseFloat.
	 * A reading that does not parse is shown as gray rather than rejected.
	 */
	private String ph;
	private String temperature;
	private String ammonia;
	private String nitrite;
	private String nitrate;
	private String phosphate;
	private String salinity;
	private String orp;
	private String calcium;
	private String magnesium;
	private String alkalinity;
	private String tds;
	/**
	 * Readings for the user-defined parameters. userParameterN is index 11 + N in
	 * getParameterValue and takes its symbol and unit from entry N - 1 of userParameters. For
	 * example, userParameter1 is index 12 and uses userParameters.get(0).
	 */
	private String userParameter1;
	private String userParameter2;
	private String userParameter3;
	private String userParameter4;
	private String userParameter5;
	private String userParameter6;
	private String userParameter7;
	private String userParameter8;
	private String userParameter9;
	private String userParameter10;
	private String userParameter11;
	private String userParameter12;
	/**
	 * Free text kept with the reading. It is outside the 0–23 index scheme, so getParameterValue
	 * never returns it.
	 */
	private String note;
	/**
	 * Loaded once, when the class is first initialised, from
	 * AquariumDatabase.getAllParameterMeta(). getSymbol and getUnit read entries 0 to 11 of it for
	 * indices 12 to 23, so the list must hold at least twelve entries or those calls throw
	 * IndexOutOfBoundsException. It is shared by all instances and keeps its first contents until
	 * reloadUserParameters replaces it.
	 */
	private static ArrayList<ParameterMeta> userParameters = AquariumDatabase.getAllParameterMeta();

	/**
	 * Finds the parameter whose symbol matches the given one, ignoring case.
	 *
	 * @param symbol - String.
	 * @return Parameter index, or 0 if no symbol matches.
	 */
	public static int indexOfSymbol(String symbol) {
		// Compares against indices 0 to 23 in order and returns at the first match, so if two
		// parameters share a symbol the lower index wins. symbol must be non-null, because
		// equalsIgnoreCase is called on it. Each step calls getSymbol, which reads a preference
		// for indices 0 to 11.
		if (symbol.equalsIgnoreCase(getSymbol(0))) {
			return 0;
		}
		if (symbol.equalsIgnoreCase(getSymbol(1))) {
			return 1;
		}
		if (symbol.equalsIgnoreCase(getSymbol(2))) {
			return 2;
		}
		if (symbol.equalsIgnoreCase(getSymbol(3))) {
			return 3;
		}
		if (symbol.equalsIgnoreCase(getSymbol(4))) {
			return 4;
		}
		if (symbol.equalsIgnoreCase(getSymbol(5))) {
			return 5;
		}
		if (symbol.equalsIgnoreCase(getSymbol(6))) {
			return 6;
		}
		if (symbol.equalsIgnoreCase(getSymbol(7))) {
			return 7;
		}
		if (symbol.equalsIgnoreCase(getSymbol(8))) {
			return 8;
		}
		if (symbol.equalsIgnoreCase(getSymbol(9))) {
			return 9;
		}
		if (symbol.equalsIgnoreCase(getSymbol(10))) {
			return 10;
		}
		if (symbol.equalsIgnoreCase(getSymbol(11))) {
			return 11;
		}
		// From here on, getSymbol reads userParameters.get(index - 12). Reaching this check
		// therefore needs a metadata list of at least twelve entries, or the lookup throws before
		// any later index is tried.
		if (symbol.equalsIgnoreCase(getSymbol(12))) {
			return 12;
		}
		if (symbol.equalsIgnoreCase(getSymbol(13))) {
			return 13;
		}
		if (symbol.equalsIgnoreCase(getSymbol(14))) {
			return 14;
		}
		if (symbol.equalsIgnoreCase(getSymbol(15))) {
			return 15;
		}
		if (symbol.equalsIgnoreCase(getSymbol(16))) {
			return 16;
		}
		if (symbol.equalsIgnoreCase(getSymbol(17))) {
			return 17;
		}
		if (symbol.equalsIgnoreCase(getSymbol(18))) {
			return 18;
		}
		if (symbol.equalsIgnoreCase(getSymbol(19))) {
			return 19;
		}
		if (symbol.equalsIgnoreCase(getSymbol(20))) {
			return 20;
		}
		if (symbol.equalsIgnoreCase(getSymbol(21))) {
			return 21;
		}
		if (symbol.equalsIgnoreCase(getSymbol(22))) {
			return 22;
		}
		if (symbol.equalsIgnoreCase(getSymbol(23))) {
			return 23;
		}
		// A miss returns 0, the same value as a match on the pH symbol. With the default symbols,
		// "PH" (a real match) and "xyz" (no match) both give 0, so a caller cannot tell the two
		// apart from the result alone.
		return 0;
	}

	/**
	 * Replaces the shared list with a fresh read from the database. Call it after user-parameter
	 * metadata changes, because getSymbol, getUnit and indexOfSymbol otherwise keep returning the
	 * symbols and units loaded when the class was initialised.
	 */
	public static void reloadUserParameters() {
		userParameters = AquariumDatabase.getAllParameterMeta();
	}

	/**
	 * Returns the unit for a given parameter.
	 *
	 * @param index - Parameter
	 * @return Unit as a string
	 */
	public static String getUnit(int index) {
		// Temperature uses its own unit preference: a stored 0, or no stored value, gives °C, and
		// any other integer gives °F. The same preference chooses the default temperature bounds
		// in the range getters.
		if (index == 1) {
			int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
			if (unit == 0) {
				return "\u00b0C";
			} else {
				return "\u00b0F";
			}
		} else if (index == 2 || index == 4 || index == 5 || index == 8 || index == 9 || index == 10) {
			// Ammonia (2), nitrate (4), phosphate (5), calcium (8), magnesium (9) and TDS (10)
			// share one mass-concentration preference. 0 gives ppm and any other value gives mg/l,
			// so changing that preference relabels all six at once.
			int unit = AppGlobals.preferences.getInt("key_mass_concentration_unit", 0);
			if (unit == 0) {
				return "ppm";
			} else {
				return "mg/l";
			}
		} else if (index == 3) {
			// Nitrite has its own unit key, with the shared mass-concentration setting as its
			// fallback. With the mass unit set to 1 and no nitrite key stored, unit stays 1 and
			// the result is mg/l. A stored nitrite value of 2, or any value above 1, gives ppb.
			int unit = AppGlobals.preferences.getInt("key_mass_concentration_unit", 0);
			unit = AppGlobals.preferences.getInt("key_nitrite_unit", unit);
			if (unit == 0) {
				return "ppm";
			} else if (unit == 1) {
				return "mg/l";
			} else {
				return "ppb";
			}
		} else if (index == 6) {
			// Salinity unit: 0 gives SG and any other stored value gives ppt.
			int unit = AppGlobals.preferences.getInt("key_salinity_unit", 0);
			if (unit == 0) {
				return "SG";
			} else {
				return "ppt";
			}
		} else if (index == 7) {
			// Alkalinity unit codes 0 to 3 map to dKH, meq/l, ppm CaCO3 and gpg, and any other
			// code gives plain ppm. The same code chooses the default bounds for index 7 in
			// getIdealMax, getIdealMin, getMax and getMin.
			int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
			if (alkalinityUnit == 0) {
				return "dKH";
			} else if (alkalinityUnit == 1) {
				return "meq/l";
			} else if (alkalinityUnit == 2) {
				return "ppm CaCO3";
			} else if (alkalinityUnit == 3) {
				return "gpg";
			} else {
				return "ppm";
			}
		} else if (index == 12) {
			// User-defined parameters take their unit from metadata entry index - 12. For example,
			// index 15 returns userParameters.get(3).getUnit().
			return userParameters.get(0).getUnit();
		} else if (index == 13) {
			return userParameters.get(1).getUnit();
		} else if (index == 14) {
			return userParameters.get(2).getUnit();
		} else if (index == 15) {
			return userParameters.get(3).getUnit();
		} else if (index == 16) {
			return userParameters.get(4).getUnit();
		} else if (index == 17) {
			return userParameters.get(5).getUnit();
		} else if (index == 18) {
			return userParameters.get(6).getUnit();
		} else if (index == 19) {
			return userParameters.get(7).getUnit();
		} else if (index == 20) {
			return userParameters.get(8).getUnit();
		} else if (index == 21) {
			return userParameters.get(9).getUnit();
		} else if (index == 22) {
			return userParameters.get(10).getUnit();
		} else if (index == 23) {
			return userParameters.get(11).getUnit();
		}
		// Reached for pH (0), ORP (11) and any index outside 0 to 23, so those get an empty unit.
		return "";
	}

	// tank: 0 = first tank, 1 = second tank, anything else = third tank
	public static Boolean isParameterEnabled(int tank, int id) {
		// Tank 0 reads the unsuffixed keys. Built-in parameters 0 to 11 default to enabled and
		// user parameters 12 to 23 default to disabled until a value is stored. The result is a
		// boxed Boolean, so a caller that unboxes it relies on every path returning a value, as
		// each one here does.
		if (tank == 0) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getBoolean("key_parameter_ph", true);
				case 1:
					return AppGlobals.preferences.getBoolean("key_parameter_temperature", true);
				case 2:
					return AppGlobals.preferences.getBoolean("key_parameter_ammonia", true);
				case 3:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrite", true);
				case 4:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrate", true);
				case 5:
					return AppGlobals.preferences.getBoolean("key_parameter_phosphate", true);
				case 6:
					return AppGlobals.preferences.getBoolean("key_parameter_salinity", true);
				case 7:
					return AppGlobals.preferences.getBoolean("key_parameter_alkalinity", true);
				case 8:
					return AppGlobals.preferences.getBoolean("key_parameter_calcium", true);
				case 9:
					return AppGlobals.preferences.getBoolean("key_parameter_magnesium", true);
				case 10:
					return AppGlobals.preferences.getBoolean("key_parameter_tds", true);
				case 11:
					return AppGlobals.preferences.getBoolean("key_parameter_orp", true);
				case 12:
					return AppGlobals.preferences.getBoolean("key_parameter_user1", false);
				case 13:
					return AppGlobals.preferences.getBoolean("key_parameter_user2", false);
				case 14:
					return AppGlobals.preferences.getBoolean("key_parameter_user3", false);
				case 15:
					return AppGlobals.preferences.getBoolean("key_parameter_user4", false);
				case 16:
					return AppGlobals.preferences.getBoolean("key_parameter_user5", false);
				case 17:
					return AppGlobals.preferences.getBoolean("key_parameter_user6", false);
				case 18:
					return AppGlobals.preferences.getBoolean("key_parameter_user7", false);
				case 19:
					return AppGlobals.preferences.getBoolean("key_parameter_user8", false);
				case 20:
					return AppGlobals.preferences.getBoolean("key_parameter_user9", false);
				case 21:
					return AppGlobals.preferences.getBoolean("key_parameter_user10", false);
				case 22:
					return AppGlobals.preferences.getBoolean("key_parameter_user11", false);
				case 23:
					return AppGlobals.preferences.getBoolean("key_parameter_user12", false);
				// Ids outside 0 to 23 are reported as disabled for every tank.
				default:
					return false;
			}
		} else if (tank == 1) {
			// Tank 1 reads the same keys with a "_2" suffix, so its toggles are stored
			// independently of tank 0's.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getBoolean("key_parameter_ph_2", true);
				case 1:
					return AppGlobals.preferences.getBoolean("key_parameter_temperature_2", true);
				case 2:
					return AppGlobals.preferences.getBoolean("key_parameter_ammonia_2", true);
				case 3:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrite_2", true);
				case 4:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrate_2", true);
				case 5:
					return AppGlobals.preferences.getBoolean("key_parameter_phosphate_2", true);
				case 6:
					return AppGlobals.preferences.getBoolean("key_parameter_salinity_2", true);
				case 7:
					return AppGlobals.preferences.getBoolean("key_parameter_alkalinity_2", true);
				case 8:
					return AppGlobals.preferences.getBoolean("key_parameter_calcium_2", true);
				case 9:
					return AppGlobals.preferences.getBoolean("key_parameter_magnesium_2", true);
				case 10:
					return AppGlobals.preferences.getBoolean("key_parameter_tds_2", true);
				case 11:
					return AppGlobals.preferences.getBoolean("key_parameter_orp_2", true);
				case 12:
					return AppGlobals.preferences.getBoolean("key_parameter_user1_2", false);
				case 13:
					return AppGlobals.preferences.getBoolean("key_parameter_user2_2", false);
				case 14:
					return AppGlobals.preferences.getBoolean("key_parameter_user3_2", false);
				case 15:
					return AppGlobals.preferences.getBoolean("key_parameter_user4_2", false);
				case 16:
					return AppGlobals.preferences.getBoolean("key_parameter_user5_2", false);
				case 17:
					return AppGlobals.preferences.getBoolean("key_parameter_user6_2", false);
				case 18:
					return AppGlobals.preferences.getBoolean("key_parameter_user7_2", false);
				case 19:
					return AppGlobals.preferences.getBoolean("key_parameter_user8_2", false);
				case 20:
					return AppGlobals.preferences.getBoolean("key_parameter_user9_2", false);
				case 21:
					return AppGlobals.preferences.getBoolean("key_parameter_user10_2", false);
				case 22:
					return AppGlobals.preferences.getBoolean("key_parameter_user11_2", false);
				case 23:
					return AppGlobals.preferences.getBoolean("key_parameter_user12_2", false);
				default:
					return false;
			}
		} else {
			// Any tank value other than 0 or 1, negatives included, lands here and uses the "_3"
			// keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getBoolean("key_parameter_ph_3", true);
				case 1:
					return AppGlobals.preferences.getBoolean("key_parameter_temperature_3", true);
				case 2:
					return AppGlobals.preferences.getBoolean("key_parameter_ammonia_3", true);
				case 3:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrite_3", true);
				case 4:
					return AppGlobals.preferences.getBoolean("key_parameter_nitrate_3", true);
				case 5:
					return AppGlobals.preferences.getBoolean("key_parameter_phosphate_3", true);
				case 6:
					return AppGlobals.preferences.getBoolean("key_parameter_salinity_3", true);
				case 7:
					return AppGlobals.preferences.getBoolean("key_parameter_alkalinity_3", true);
				case 8:
					return AppGlobals.preferences.getBoolean("key_parameter_calcium_3", true);
				case 9:
					return AppGlobals.preferences.getBoolean("key_parameter_magnesium_3", true);
				case 10:
					return AppGlobals.preferences.getBoolean("key_parameter_tds_3", true);
				case 11:
					return AppGlobals.preferences.getBoolean("key_parameter_orp_3", true);
				case 12:
					return AppGlobals.preferences.getBoolean("key_parameter_user1_3", false);
				case 13:
					return AppGlobals.preferences.getBoolean("key_parameter_user2_3", false);
				case 14:
					return AppGlobals.preferences.getBoolean("key_parameter_user3_3", false);
				case 15:
					return AppGlobals.preferences.getBoolean("key_parameter_user4_3", false);
				case 16:
					return AppGlobals.preferences.getBoolean("key_parameter_user5_3", false);
				case 17:
					return AppGlobals.preferences.getBoolean("key_parameter_user6_3", false);
				case 18:
					return AppGlobals.preferences.getBoolean("key_parameter_user7_3", false);
				case 19:
					return AppGlobals.preferences.getBoolean("key_parameter_user8_3", false);
				case 20:
					return AppGlobals.preferences.getBoolean("key_parameter_user9_3", false);
				case 21:
					return AppGlobals.preferences.getBoolean("key_parameter_user10_3", false);
				case 22:
					return AppGlobals.preferences.getBoolean("key_parameter_user11_3", false);
				case 23:
					return AppGlobals.preferences.getBoolean("key_parameter_user12_3", false);
				default:
					return false;
			}
		}
	}

	/**
	 * Returns an appropriate color for a given reading.
	 *
	 * @param input - User reading as a string.
	 * @param tank  - Tank index (0-2).
	 * @param index - Parameter.
	 * @return Color int that corresponds to the reading.
	 */
	public static int getValueColor(String input, int tank, int index) {
		// A null or empty input skips parsing and falls through to the gray colour at the end.
		if (input != null && input.length() > 0) {
			try {
				// Both bounds come from the tank's ideal-range preferences as text. If either
				// bound or the input fails to parse, Float.parseFloat throws
				// NumberFormatException, and the empty catch turns that into the gray result.
				float max = Float.parseFloat(getIdealMax(tank, index));
				float min = Float.parseFloat(getIdealMin(tank, index));
				float value = Float.parseFloat(input);
				// The range is inclusive at both ends. With tank 0's default pH range of 5 to 9,
				// input "9" gives green and "9.1" gives red.
				if (min <= value && value <= max) {
					// Colours are looked up through AppGlobals.context on every call, so that
					// context must be set before any colour helper runs.
					return AppGlobals.context.getResources().getColor(R.color.green_parameter_value);
				} else {
					return AppGlobals.context.getResources().getColor(R.color.red_parameter_value);
				}
			} catch (NumberFormatException ex) {
			}
		}
		return AppGlobals.context.getResources().getColor(R.color.gray_text);
	}

	/**
	 * Returns an appropriate color for a given reading + trend.
	 *
	 * @param input - Reading as a string
	 * @param trend - Trend as a string
	 * @param tank  - Tank index
	 * @param index - Parameter
	 * @return Color int that corresponds to the reading + trend.
	 */
	public static int getTrendColor(String input, String trend, int tank, int index) {
		// Same guard as getValueColor: a null or empty reading is gray without parsing anything.
		if (input != null && input.length() > 0) {
			try {
				float max = Float.parseFloat(getIdealMax(tank, index));
				float min = Float.parseFloat(getIdealMin(tank, index));
				float value = Float.parseFloat(input);
				// trend must be non-null. Float.parseFloat throws NullPointerException for null,
				// and the catch below handles only NumberFormatException. A non-numeric trend
				// string gives gray.
				float trendValue = Float.parseFloat(trend);
				// A reading inside the ideal range is green whatever the trend.
				if (min <= value && value <= max) {
					return AppGlobals.context.getResources().getColor(R.color.green_parameter_value);
				} else if (max < value && trendValue < 0) {
					// A reading above the maximum that is falling also counts as green. Take
					// ammonia on tank 0 with the default maximum of 10 and a reading of "12":
					// trend "-0.5" gives green, while trend "0" or "0.5" gives red.
					return AppGlobals.context.getResources().getColor(R.color.green_parameter_value);
				} else if (min > value && trendValue > 0) {
					// In the same way, a reading below the minimum that is rising is green. A
					// trend of exactly zero never makes an out-of-range reading green.
					return AppGlobals.context.getResources().getColor(R.color.green_parameter_value);
				} else {
					return AppGlobals.context.getResources().getColor(R.color.red_parameter_value);
				}
			} catch (NumberFormatException ex) {
			}
		}
		return AppGlobals.context.getResources().getColor(R.color.gray_text);
	}

	/**
	 * Return the symbol representing a parameter
	 *
	 * @param index - Parameter index.
	 * @return Symbol as a string.
	 */
	public static String getSymbol(int index) {
		// pH falls back to fixed text. Temperature through magnesium fall back to strings from the
		// app's resources, so until a symbol is stored their defaults follow the device language.
		if (index == 0) {
			return AppGlobals.preferences.getString("key_ph_symbol", "pH");
		} else if (index == 1) {
			return AppGlobals.preferences.getString("key_temperature_symbol",
					AppGlobals.context.getString(R.string.temperature));
		} else if (index == 2) {
			return AppGlobals.preferences.getString("key_ammonia_symbol",
					AppGlobals.context.getString(R.string.ammonia));
		} else if (index == 3) {
			return AppGlobals.preferences.getString("key_nitrite_symbol",
					AppGlobals.context.getString(R.string.nitrite));
		} else if (index == 4) {
			return AppGlobals.preferences.getString("key_nitrate_symbol",
					AppGlobals.context.getString(R.string.nitrate));
		} else if (index == 5) {
			return AppGlobals.preferences.getString("key_phosphate_symbol",
					AppGlobals.context.getString(R.string.phosphate));
		} else if (index == 6) {
			return AppGlobals.preferences.getString("key_salinity_symbol",
					AppGlobals.context.getString(R.string.salinity));
		} else if (index == 7) {
			return AppGlobals.preferences.getString("key_alkalinity_symbol",
					AppGlobals.context.getString(R.string.alkalinity));
		} else if (index == 8) {
			return AppGlobals.preferences.getString("key_calcium_symbol",
					AppGlobals.context.getString(R.string.calcium));
		} else if (index == 9) {
			return AppGlobals.preferences.getString("key_magnesium_symbol",
					AppGlobals.context.getString(R.string.magnesium));
		} else if (index == 10) {
			// TDS and ORP, like pH, fall back to fixed text that does not depend on resources.
			return AppGlobals.preferences.getString("key_tds_symbol",
					"TDS");
		} else if (index == 11) {
			return AppGlobals.preferences.getString("key_orp_symbol",
					"ORP");
		} else if (index == 12) {
			// Symbols for indices 12 to 23 come from metadata entry index - 12, not from
			// preferences. They change only after reloadUserParameters reloads the list.
			return userParameters.get(0).getSymbol();
		} else if (index == 13) {
			return userParameters.get(1).getSymbol();
		} else if (index == 14) {
			return userParameters.get(2).getSymbol();
		} else if (index == 15) {
			return userParameters.get(3).getSymbol();
		} else if (index == 16) {
			return userParameters.get(4).getSymbol();
		} else if (index == 17) {
			return userParameters.get(5).getSymbol();
		} else if (index == 18) {
			return userParameters.get(6).getSymbol();
		} else if (index == 19) {
			return userParameters.get(7).getSymbol();
		} else if (index == 20) {
			return userParameters.get(8).getSymbol();
		} else if (index == 21) {
			return userParameters.get(9).getSymbol();
		} else if (index == 22) {
			return userParameters.get(10).getSymbol();
		} else if (index == 23) {
			return userParameters.get(11).getSymbol();
		}
		// Indices outside 0 to 23 return an empty string.
		return "";
	}

	/**
	 * Returns the upper bound of the tank's ideal range as stored text, or a default.
	 * getValueColor and getTrendColor parse it as a float, so a stored value must be numeric for
	 * readings to be coloured. Tank 0 uses unsuffixed keys; tank 1 inserts "_2" after the
	 * parameter name and any other tank inserts "_3", as in key_ph_2_ideal_max.
	 */
	public static String getIdealMax(int tank, int id) {
		if (tank == 0) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_ideal_max", "9");
				case 1:
					// Each tank has one temperature key, but its default depends on the shared
					// temperature unit: 35 in unit 0 and 95 otherwise. Once a value is stored,
					// getString returns it whatever the unit, so switching units afterwards does
					// not convert the stored bound.
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_ideal_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_ideal_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_ideal_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_ideal_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_ideal_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_ideal_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_ideal_max", "1.070");
				case 7:
					// The unit code picks only the default, not the stored value, so a stored dKH
					// bound is returned unchanged after switching to meq/l. The variable has a
					// different name from case 1's "unit" because all cases of one switch share a
					// single block scope, and a second declaration of the same name would not
					// compile.
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_ideal_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_ideal_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_ideal_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_ideal_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_ideal_max", "268");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_ideal_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_ideal_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_ideal_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_ideal_max", "500");
				case 12:
					// Every user parameter's ideal maximum defaults to 100 in all three tanks.
					return AppGlobals.preferences.getString("key_user_parameter1_ideal_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_ideal_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_ideal_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_ideal_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_ideal_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_ideal_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_ideal_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_ideal_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_ideal_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_ideal_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_ideal_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_ideal_max", "100");
			}
		} else if (tank == 1) {
			// Tank 1 mirrors tank 0 with "_2" keys and the same defaults. Temperature and
			// alkalinity still read the shared unit preferences, which are not stored per tank.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_2_ideal_max", "9");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_2_ideal_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_2_ideal_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_2_ideal_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_2_ideal_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_2_ideal_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_2_ideal_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_2_ideal_max", "1.070");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_max", "268");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_2_ideal_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_2_ideal_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_2_ideal_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_2_ideal_max", "500");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_2_ideal_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_2_ideal_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_2_ideal_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_2_ideal_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_2_ideal_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_2_ideal_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_2_ideal_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_2_ideal_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_2_ideal_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_2_ideal_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_2_ideal_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_2_ideal_max", "100");
			}
		} else {
			// Every tank number other than 0 or 1 uses the "_3" keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_3_ideal_max", "9");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_3_ideal_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_3_ideal_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_3_ideal_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_3_ideal_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_3_ideal_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_3_ideal_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_3_ideal_max", "1.070");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_max", "268");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_3_ideal_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_3_ideal_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_3_ideal_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_3_ideal_max", "500");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_3_ideal_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_3_ideal_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_3_ideal_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_3_ideal_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_3_ideal_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_3_ideal_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_3_ideal_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_3_ideal_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_3_ideal_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_3_ideal_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_3_ideal_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_3_ideal_max", "100");
			}
		}
		// Reached only when id is outside 0 to 23, since every case returns. The fallback of 100
		// is the same as the user-parameter default.
		return "100";
	}

	/**
	 * Lower bound of the ideal range, with the same key layout and tank numbering as getIdealMax
	 * but keys ending in "_ideal_min". A reading exactly equal to this value still counts as in
	 * range for the colour helpers.
	 */
	public static String getIdealMin(int tank, int id) {
		if (tank == 0) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_ideal_min", "5");
				case 1:
					// The temperature minimum defaults to 15 in unit 0 and 59 otherwise. As with
					// the maximum, a stored value is returned whatever the current unit.
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_ideal_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_ideal_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_ideal_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_ideal_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_ideal_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_ideal_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_ideal_min", "1.000");
				case 7:
					// The alkalinity minimum defaults to 5, 1.6, 89 or 12.5 for unit codes 0 to 3,
					// and to 89 for any other code.
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_ideal_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_ideal_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_ideal_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_ideal_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_ideal_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_ideal_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_ideal_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_ideal_min", "0");
				case 11:
					// ORP's default minimum is 200. Among the built-in parameters, only pH,
					// temperature, salinity, alkalinity and ORP have a nonzero default lower
					// bound.
					return AppGlobals.preferences.getString("key_orp_ideal_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_ideal_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_ideal_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_ideal_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_ideal_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_ideal_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_ideal_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_ideal_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_ideal_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_ideal_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_ideal_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_ideal_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_ideal_min", "0");
			}
		} else if (tank == 1) {
			// Tank 1 reads the "_2" minimum keys with the same defaults as tank 0.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_2_ideal_min", "5");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_2_ideal_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_2_ideal_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_2_ideal_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_2_ideal_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_2_ideal_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_2_ideal_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_2_ideal_min", "1.000");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_2_ideal_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_2_ideal_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_2_ideal_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_2_ideal_min", "0");
				case 11:
					return AppGlobals.preferences.getString("key_orp_2_ideal_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_2_ideal_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_2_ideal_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_2_ideal_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_2_ideal_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_2_ideal_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_2_ideal_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_2_ideal_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_2_ideal_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_2_ideal_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_2_ideal_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_2_ideal_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_2_ideal_min", "0");
			}
		} else {
			// Any other tank number reads the "_3" minimum keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_3_ideal_min", "5");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_3_ideal_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_3_ideal_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_3_ideal_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_3_ideal_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_3_ideal_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_3_ideal_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_3_ideal_min", "1.000");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_3_ideal_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_3_ideal_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_3_ideal_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_3_ideal_min", "0");
				case 11:
					return AppGlobals.preferences.getString("key_orp_3_ideal_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_3_ideal_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_3_ideal_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_3_ideal_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_3_ideal_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_3_ideal_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_3_ideal_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_3_ideal_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_3_ideal_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_3_ideal_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_3_ideal_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_3_ideal_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_3_ideal_min", "0");
			}
		}
		// Fallback for ids outside 0 to 23. Together with getIdealMax's fallback of 100, such an
		// id gets the range 0 to 100.
		return "0";
	}

	/**
	 * Preferences. Stores the insertion value of a parameter; parameter 1 has no entry.
	 *
	 * @param id   Parameter.
	 * @param tank Tank (1, 2, or anything else for the third).
	 */
	public static void setInsertion(int id, int tank, String date) {
		// One editor is opened first and committed on every path, including the early return for
		// unmapped ids. commit writes synchronously on the calling thread and blocks until the
		// write is done.
		SharedPreferences.Editor editor = AppGlobals.preferences.edit();
		String keyValue;

		// Here tank 1 selects the unsuffixed keys, tank 2 the "_ins_2" keys and any other value
		// the "_ins_3" keys. This numbering is one higher than the one used by isParameterEnabled
		// and the range getters, so a tank index of 0 from those methods lands in the "_3" branch
		// here.
		if (tank == 1) {
			switch (id) {
				case 0:
					keyValue = "key_ph_ins";
					break;
				case 2:
					keyValue = "key_ammonia_ins";
					break;
				case 3:
					keyValue = "key_nitrite_ins";
					break;
				case 4:
					keyValue = "key_nitrate_ins";
					break;
				case 5:
					keyValue = "key_phosphate_ins";
					break;
				case 6:
					keyValue = "key_salinity_ins";
					break;
				case 7:
					keyValue = "key_alkalinity_ins";
					break;
				case 8:
					keyValue = "key_calcium_ins";
					break;
				case 9:
					keyValue = "key_magnesium_ins";
					break;
				case 10:
					keyValue = "key_tds_ins";
					break;
				case 11:
					keyValue = "key_orp_ins";
					break;
				case 12:
					keyValue = "key_user_parameter1_ins";
					break;
				case 13:
					keyValue = "key_user_parameter2_ins";
					break;
				case 14:
					keyValue = "key_user_parameter3_ins";
					break;
				case 15:
					keyValue = "key_user_parameter4_ins";
					break;
				case 16:
					keyValue = "key_user_parameter5_ins";
					break;
				case 17:
					keyValue = "key_user_parameter6_ins";
					break;
				case 18:
					keyValue = "key_user_parameter7_ins";
					break;
				case 19:
					keyValue = "key_user_parameter8_ins";
					break;
				case 20:
					keyValue = "key_user_parameter9_ins";
					break;
				case 21:
					keyValue = "key_user_parameter10_ins";
					break;
				case 22:
					keyValue = "key_user_parameter11_ins";
					break;
				case 23:
					keyValue = "key_user_parameter12_ins";
					break;
				// Id 1 and any id outside 0 to 23 store nothing; the empty commit still runs
				// before returning.
				default:
					editor.commit();
					return;
			}
		} else if (tank == 2) {
			// Tank 2 puts the "_2" suffix after "_ins", for example key_ph_ins_2, unlike the range
			// keys, which put it before "_ideal".
			switch (id) {
				case 0:
					keyValue = "key_ph_ins_2";
					break;
				case 2:
					keyValue = "key_ammonia_ins_2";
					break;
				case 3:
					keyValue = "key_nitrite_ins_2";
					break;
				case 4:
					keyValue = "key_nitrate_ins_2";
					break;
				case 5:
					keyValue = "key_phosphate_ins_2";
					break;
				case 6:
					keyValue = "key_salinity_ins_2";
					break;
				case 7:
					keyValue = "key_alkalinity_ins_2";
					break;
				case 8:
					keyValue = "key_calcium_ins_2";
					break;
				case 9:
					keyValue = "key_magnesium_ins_2";
					break;
				case 10:
					keyValue = "key_tds_ins_2";
					break;
				case 11:
					keyValue = "key_orp_ins_2";
					break;
				case 12:
					keyValue = "key_user_parameter1_ins_2";
					break;
				case 13:
					keyValue = "key_user_parameter2_ins_2";
					break;
				case 14:
					keyValue = "key_user_parameter3_ins_2";
					break;
				case 15:
					keyValue = "key_user_parameter4_ins_2";
					break;
				case 16:
					keyValue = "key_user_parameter5_ins_2";
					break;
				case 17:
					keyValue = "key_user_parameter6_ins_2";
					break;
				case 18:
					keyValue = "key_user_parameter7_ins_2";
					break;
				case 19:
					keyValue = "key_user_parameter8_ins_2";
					break;
				case 20:
					keyValue = "key_user_parameter9_ins_2";
					break;
				case 21:
					keyValue = "key_user_parameter10_ins_2";
					break;
				case 22:
					keyValue = "key_user_parameter11_ins_2";
					break;
				case 23:
					keyValue = "key_user_parameter12_ins_2";
					break;
				default:
					editor.commit();
					return;
			}
		} else {
			// Any tank value other than 1 or 2, including 0, uses the "_ins_3" keys.
			switch (id) {
				case 0:
					keyValue = "key_ph_ins_3";
					break;
				case 2:
					keyValue = "key_ammonia_ins_3";
					break;
				case 3:
					keyValue = "key_nitrite_ins_3";
					break;
				case 4:
					keyValue = "key_nitrate_ins_3";
					break;
				case 5:
					keyValue = "key_phosphate_ins_3";
					break;
				case 6:
					keyValue = "key_salinity_ins_3";
					break;
				case 7:
					keyValue = "key_alkalinity_ins_3";
					break;
				case 8:
					keyValue = "key_calcium_ins_3";
					break;
				case 9:
					keyValue = "key_magnesium_ins_3";
					break;
				case 10:
					keyValue = "key_tds_ins_3";
					break;
				case 11:
					keyValue = "key_orp_ins_3";
					break;
				case 12:
					keyValue = "key_user_parameter1_ins_3";
					break;
				case 13:
					keyValue = "key_user_parameter2_ins_3";
					break;
				case 14:
					keyValue = "key_user_parameter3_ins_3";
					break;
				case 15:
					keyValue = "key_user_parameter4_ins_3";
					break;
				case 16:
					keyValue = "key_user_parameter5_ins_3";
					break;
				case 17:
					keyValue = "key_user_parameter6_ins_3";
					break;
				case 18:
					keyValue = "key_user_parameter7_ins_3";
					break;
				case 19:
					keyValue = "key_user_parameter8_ins_3";
					break;
				case 20:
					keyValue = "key_user_parameter9_ins_3";
					break;
				case 21:
					keyValue = "key_user_parameter10_ins_3";
					break;
				case 22:
					keyValue = "key_user_parameter11_ins_3";
					break;
				case 23:
					keyValue = "key_user_parameter12_ins_3";
					break;
				default:
					editor.commit();
					return;
			}
		}
		// keyValue is definitely assigned at this point because every switch path either sets it
		// or returns. The date string is stored as given, without a format check, and getInsertion
		// returns it unchanged.
		editor.putString(keyValue, date);
		editor.commit();
	}

	/**
	 * Preferences. Stores the time of a parameter; parameter 1 has no entry.
	 *
	 * @param id   Parameter.
	 * @param tank Tank (1, 2, or anything else for the third).
	 */
	public static void setTime(int id, int tank, String time) {
		// Same structure as setInsertion, but with "_time" keys and the same 1, 2 or other tank
		// numbering. Each call opens and synchronously commits its own editor.
		SharedPreferences.Editor editor = AppGlobals.preferences.edit();
		String keyValue;

		if (tank == 1) {
			switch (id) {
				case 0:
					keyValue = "key_ph_time";
					break;
				case 2:
					keyValue = "key_ammonia_time";
					break;
				case 3:
					keyValue = "key_nitrite_time";
					break;
				case 4:
					keyValue = "key_nitrate_time";
					break;
				case 5:
					keyValue = "key_phosphate_time";
					break;
				case 6:
					keyValue = "key_salinity_time";
					break;
				case 7:
					keyValue = "key_alkalinity_time";
					break;
				case 8:
					keyValue = "key_calcium_time";
					break;
				case 9:
					keyValue = "key_magnesium_time";
					break;
				case 10:
					keyValue = "key_tds_time";
					break;
				case 11:
					keyValue = "key_orp_time";
					break;
				case 12:
					keyValue = "key_user_parameter1_time";
					break;
				case 13:
					keyValue = "key_user_parameter2_time";
					break;
				case 14:
					keyValue = "key_user_parameter3_time";
					break;
				case 15:
					keyValue = "key_user_parameter4_time";
					break;
				case 16:
					keyValue = "key_user_parameter5_time";
					break;
				case 17:
					keyValue = "key_user_parameter6_time";
					break;
				case 18:
					keyValue = "key_user_parameter7_time";
					break;
				case 19:
					keyValue = "key_user_parameter8_time";
					break;
				case 20:
					keyValue = "key_user_parameter9_time";
					break;
				case 21:
					keyValue = "key_user_parameter10_time";
					break;
				case 22:
					keyValue = "key_user_parameter11_time";
					break;
				case 23:
					keyValue = "key_user_parameter12_time";
					break;
				// Id 1 and ids outside 0 to 23 have no time key, so only an empty commit happens.
				default:
					editor.commit();
					return;
			}
		} else if (tank == 2) {
			// Tank 2 uses keys ending in "_time_2".
			switch (id) {
				case 0:
					keyValue = "key_ph_time_2";
					break;
				case 2:
					keyValue = "key_ammonia_time_2";
					break;
				case 3:
					keyValue = "key_nitrite_time_2";
					break;
				case 4:
					keyValue = "key_nitrate_time_2";
					break;
				case 5:
					keyValue = "key_phosphate_time_2";
					break;
				case 6:
					keyValue = "key_salinity_time_2";
					break;
				case 7:
					keyValue = "key_alkalinity_time_2";
					break;
				case 8:
					keyValue = "key_calcium_time_2";
					break;
				case 9:
					keyValue = "key_magnesium_time_2";
					break;
				case 10:
					keyValue = "key_tds_time_2";
					break;
				case 11:
					keyValue = "key_orp_time_2";
					break;
				case 12:
					keyValue = "key_user_parameter1_time_2";
					break;
				case 13:
					keyValue = "key_user_parameter2_time_2";
					break;
				case 14:
					keyValue = "key_user_parameter3_time_2";
					break;
				case 15:
					keyValue = "key_user_parameter4_time_2";
					break;
				case 16:
					keyValue = "key_user_parameter5_time_2";
					break;
				case 17:
					keyValue = "key_user_parameter6_time_2";
					break;
				case 18:
					keyValue = "key_user_parameter7_time_2";
					break;
				case 19:
					keyValue = "key_user_parameter8_time_2";
					break;
				case 20:
					keyValue = "key_user_parameter9_time_2";
					break;
				case 21:
					keyValue = "key_user_parameter10_time_2";
					break;
				case 22:
					keyValue = "key_user_parameter11_time_2";
					break;
				case 23:
					keyValue = "key_user_parameter12_time_2";
					break;
				default:
					editor.commit();
					return;
			}
		} else {
			// Any other tank value, 0 included, uses keys ending in "_time_3".
			switch (id) {
				case 0:
					keyValue = "key_ph_time_3";
					break;
				case 2:
					keyValue = "key_ammonia_time_3";
					break;
				case 3:
					keyValue = "key_nitrite_time_3";
					break;
				case 4:
					keyValue = "key_nitrate_time_3";
					break;
				case 5:
					keyValue = "key_phosphate_time_3";
					break;
				case 6:
					keyValue = "key_salinity_time_3";
					break;
				case 7:
					keyValue = "key_alkalinity_time_3";
					break;
				case 8:
					keyValue = "key_calcium_time_3";
					break;
				case 9:
					keyValue = "key_magnesium_time_3";
					break;
				case 10:
					keyValue = "key_tds_time_3";
					break;
				case 11:
					keyValue = "key_orp_time_3";
					break;
				case 12:
					keyValue = "key_user_parameter1_time_3";
					break;
				case 13:
					keyValue = "key_user_parameter2_time_3";
					break;
				case 14:
					keyValue = "key_user_parameter3_time_3";
					break;
				case 15:
					keyValue = "key_user_parameter4_time_3";
					break;
				case 16:
					keyValue = "key_user_parameter5_time_3";
					break;
				case 17:
					keyValue = "key_user_parameter6_time_3";
					break;
				case 18:
					keyValue = "key_user_parameter7_time_3";
					break;
				case 19:
					keyValue = "key_user_parameter8_time_3";
					break;
				case 20:
					keyValue = "key_user_parameter9_time_3";
					break;
				case 21:
					keyValue = "key_user_parameter10_time_3";
					break;
				case 22:
					keyValue = "key_user_parameter11_time_3";
					break;
				case 23:
					keyValue = "key_user_parameter12_time_3";
					break;
				default:
					editor.commit();
					return;
			}
		}
		// time is stored unchanged. getTime falls back to "01:00" only while nothing has been
		// stored under that key.
		editor.putString(keyValue, time);
		editor.commit();
	}

	/**
	 * Reads back what setInsertion stored, using the same key layout and 1, 2 or other tank
	 * numbering. A key with nothing stored gives an empty string, and so do id 1 and ids outside 0
	 * to 23, since they have no key.
	 */
	public static String getInsertion(int id, int tank) {
		if (tank == 1) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_ins", "");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_ins", "");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_ins", "");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_ins", "");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_ins", "");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_ins", "");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_ins", "");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_ins", "");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_ins", "");
				case 10:
					return AppGlobals.preferences.getString("key_tds_ins", "");
				case 11:
					return AppGlobals.preferences.getString("key_orp_ins", "");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_ins", "");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_ins", "");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_ins", "");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_ins", "");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_ins", "");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_ins", "");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_ins", "");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_ins", "");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_ins", "");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_ins", "");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_ins", "");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_ins", "");
				default:
					return "";
			}
		} else if (tank == 2) {
			// Tank 2 reads the "_ins_2" keys written by the matching branch of setInsertion.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_ins_2", "");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_ins_2", "");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_ins_2", "");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_ins_2", "");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_ins_2", "");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_ins_2", "");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_ins_2", "");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_ins_2", "");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_ins_2", "");
				case 10:
					return AppGlobals.preferences.getString("key_tds_ins_2", "");
				case 11:
					return AppGlobals.preferences.getString("key_orp_ins_2", "");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_ins_2", "");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_ins_2", "");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_ins_2", "");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_ins_2", "");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_ins_2", "");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_ins_2", "");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_ins_2", "");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_ins_2", "");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_ins_2", "");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_ins_2", "");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_ins_2", "");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_ins_2", "");
				default:
					return "";
			}
		} else {
			// Any other tank value reads the "_ins_3" keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_ins_3", "");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_ins_3", "");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_ins_3", "");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_ins_3", "");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_ins_3", "");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_ins_3", "");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_ins_3", "");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_ins_3", "");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_ins_3", "");
				case 10:
					return AppGlobals.preferences.getString("key_tds_ins_3", "");
				case 11:
					return AppGlobals.preferences.getString("key_orp_ins_3", "");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_ins_3", "");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_ins_3", "");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_ins_3", "");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_ins_3", "");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_ins_3", "");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_ins_3", "");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_ins_3", "");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_ins_3", "");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_ins_3", "");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_ins_3", "");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_ins_3", "");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_ins_3", "");
				default:
					return "";
			}
		}
	}

	/**
	 * Reads a second range per tank under "_max" keys, separate from the "_ideal_max" keys used by
	 * the colour helpers. Tank numbering and key placement follow getIdealMax: unsuffixed for tank
	 * 0, "_2" for tank 1 and "_3" otherwise.
	 */
	public static String getMax(int tank, int id) {
		if (tank == 0) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_max", "9");
				case 1:
					// The temperature default depends on the shared unit, 35 or 95, but a stored
					// value is returned as it is.
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_max", "1.070");
				case 7:
					// The alkalinity default is chosen by the same shared unit code. A stored
					// value is returned unchanged whatever that code is.
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_max", "269");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_max", "500");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_max", "100");
			}
		} else if (tank == 1) {
			// Tank 1 uses "_2" keys with the same defaults as tank 0.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_2_max", "9");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_2_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_2_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_2_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_2_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_2_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_2_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_2_max", "1.070");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_2_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_2_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_2_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_2_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_2_max", "269");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_2_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_2_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_2_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_2_max", "500");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_2_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_2_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_2_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_2_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_2_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_2_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_2_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_2_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_2_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_2_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_2_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_2_max", "100");
			}
		} else {
			// Any other tank number uses "_3" keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_3_max", "9");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_3_max", "35");
					} else {
						return AppGlobals.preferences.getString("key_temperature_3_max", "95");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_3_max", "10");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_3_max", "10");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_3_max", "100");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_3_max", "10");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_3_max", "1.070");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_3_max", "15");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_3_max", "5.4");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_3_max", "268");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_3_max", "15.7");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_3_max", "269");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_3_max", "500");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_3_max", "1500");
				case 10:
					return AppGlobals.preferences.getString("key_tds_3_max", "300");
				case 11:
					return AppGlobals.preferences.getString("key_orp_3_max", "500");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_3_max", "100");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_3_max", "100");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_3_max", "100");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_3_max", "100");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_3_max", "100");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_3_max", "100");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_3_max", "100");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_3_max", "100");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_3_max", "100");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_3_max", "100");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_3_max", "100");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_3_max", "100");
			}
		}
		// Fallback for ids outside 0 to 23, since every case in the switches returns.
		return "100";
	}

	/**
	 * Returns the stored time for the parameter and defaults to "01:00" for any mapped id that has
	 * nothing stored. Id 1 and ids outside 0 to 23 give an empty string instead, matching the ids
	 * that setTime does not store.
	 */
	public static String getTime(int id, int tank) {
		if (tank == 1) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_time", "01:00");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_time", "01:00");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_time", "01:00");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_time", "01:00");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_time", "01:00");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_time", "01:00");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_time", "01:00");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_time", "01:00");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_time", "01:00");
				case 10:
					return AppGlobals.preferences.getString("key_tds_time", "01:00");
				case 11:
					return AppGlobals.preferences.getString("key_orp_time", "01:00");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_time", "01:00");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_time", "01:00");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_time", "01:00");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_time", "01:00");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_time", "01:00");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_time", "01:00");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_time", "01:00");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_time", "01:00");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_time", "01:00");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_time", "01:00");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_time", "01:00");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_time", "01:00");
				default:
					return "";
			}
		} else if (tank == 2) {
			// Tank 2 reads the "_time_2" keys written by setTime.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_time_2", "01:00");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_time_2", "01:00");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_time_2", "01:00");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_time_2", "01:00");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_time_2", "01:00");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_time_2", "01:00");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_time_2", "01:00");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_time_2", "01:00");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_time_2", "01:00");
				case 10:
					return AppGlobals.preferences.getString("key_tds_time_2", "01:00");
				case 11:
					return AppGlobals.preferences.getString("key_orp_time_2", "01:00");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_time_2", "01:00");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_time_2", "01:00");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_time_2", "01:00");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_time_2", "01:00");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_time_2", "01:00");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_time_2", "01:00");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_time_2", "01:00");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_time_2", "01:00");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_time_2", "01:00");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_time_2", "01:00");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_time_2", "01:00");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_time_2", "01:00");
				default:
					return "";
			}
		} else {
			// Any other tank value reads the "_time_3" keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_time_3", "01:00");
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_time_3", "01:00");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_time_3", "01:00");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_time_3", "01:00");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_time_3", "01:00");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_time_3", "01:00");
				case 7:
					return AppGlobals.preferences.getString("key_alkalinity_time_3", "01:00");
				case 8:
					return AppGlobals.preferences.getString("key_calcium_time_3", "01:00");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_time_3", "01:00");
				case 10:
					return AppGlobals.preferences.getString("key_tds_time_3", "01:00");
				case 11:
					return AppGlobals.preferences.getString("key_orp_time_3", "01:00");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_time_3", "01:00");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_time_3", "01:00");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_time_3", "01:00");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_time_3", "01:00");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_time_3", "01:00");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_time_3", "01:00");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_time_3", "01:00");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_time_3", "01:00");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_time_3", "01:00");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_time_3", "01:00");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_time_3", "01:00");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_time_3", "01:00");
				default:
					return "";
			}
		}
	}

	/**
	 * Lower bound of the "_min" range, the counterpart of getMax, with the same per-tank keys and
	 * the same defaults as getIdealMin.
	 */
	public static String getMin(int tank, int id) {
		if (tank == 0) {
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_min", "5");
				case 1:
					// The temperature default is 15 in unit 0 and 59 otherwise. A stored value is
					// returned whatever the current unit.
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_min", "1.000");
				case 7:
					// The alkalinity default depends on the unit code: 5, 1.6, 89 or 12.5 for
					// codes 0 to 3, and 89 for any other code.
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_min", "0");
				case 11:
					return AppGlobals.preferences.getString("key_orp_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_min", "0");
			}
		} else if (tank == 1) {
			// Tank 1 reads the "_2" minimum keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_2_min", "5");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_2_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_2_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_2_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_2_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_2_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_2_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_2_min", "1.000");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_2_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_2_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_2_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_2_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_2_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_2_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_2_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_2_min", "0");
				case 11:
					return AppGlobals.preferences.getString("key_orp_2_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_2_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_2_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_2_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_2_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_2_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_2_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_2_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_2_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_2_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_2_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_2_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_2_min", "0");
			}
		} else {
			// Any other tank number reads the "_3" minimum keys.
			switch (id) {
				case 0:
					return AppGlobals.preferences.getString("key_ph_3_min", "5");
				case 1:
					int unit = AppGlobals.preferences.getInt("key_temperature_unit", 0);
					if (unit == 0) {
						return AppGlobals.preferences.getString("key_temperature_3_min", "15");
					} else {
						return AppGlobals.preferences.getString("key_temperature_3_min", "59");
					}
				case 2:
					return AppGlobals.preferences.getString("key_ammonia_3_min", "0");
				case 3:
					return AppGlobals.preferences.getString("key_nitrite_3_min", "0");
				case 4:
					return AppGlobals.preferences.getString("key_nitrate_3_min", "0");
				case 5:
					return AppGlobals.preferences.getString("key_phosphate_3_min", "0");
				case 6:
					return AppGlobals.preferences.getString("key_salinity_3_min", "1.000");
				case 7:
					int alkalinityUnit = AppGlobals.preferences.getInt("key_alkalinity_unit", 0);
					if (alkalinityUnit == 0) { // dKH
						return AppGlobals.preferences.getString("key_alkalinity_3_min", "5");
					} else if (alkalinityUnit == 1) { // meq/l
						return AppGlobals.preferences.getString("key_alkalinity_3_min", "1.6");
					} else if (alkalinityUnit == 2) { // ppm CaCO3
						return AppGlobals.preferences.getString("key_alkalinity_3_min", "89");
					} else if (alkalinityUnit == 3) { // gpg
						return AppGlobals.preferences.getString("key_alkalinity_3_min", "12.5");
					} else { // ppm
						return AppGlobals.preferences.getString("key_alkalinity_3_min", "89");
					}
				case 8:
					return AppGlobals.preferences.getString("key_calcium_3_min", "0");
				case 9:
					return AppGlobals.preferences.getString("key_magnesium_3_min", "0");
				case 10:
					return AppGlobals.preferences.getString("key_tds_3_min", "0");
				case 11:
					return AppGlobals.preferences.getString("key_orp_3_min", "200");
				case 12:
					return AppGlobals.preferences.getString("key_user_parameter1_3_min", "0");
				case 13:
					return AppGlobals.preferences.getString("key_user_parameter2_3_min", "0");
				case 14:
					return AppGlobals.preferences.getString("key_user_parameter3_3_min", "0");
				case 15:
					return AppGlobals.preferences.getString("key_user_parameter4_3_min", "0");
				case 16:
					return AppGlobals.preferences.getString("key_user_parameter5_3_min", "0");
				case 17:
					return AppGlobals.preferences.getString("key_user_parameter6_3_min", "0");
				case 18:
					return AppGlobals.preferences.getString("key_user_parameter7_3_min", "0");
				case 19:
					return AppGlobals.preferences.getString("key_user_parameter8_3_min", "0");
				case 20:
					return AppGlobals.preferences.getString("key_user_parameter9_3_min", "0");
				case 21:
					return AppGlobals.preferences.getString("key_user_parameter10_3_min", "0");
				case 22:
					return AppGlobals.preferences.getString("key_user_parameter11_3_min", "0");
				case 23:
					return AppGlobals.preferences.getString("key_user_parameter12_3_min", "0");
			}
		}
		// Fallback for ids outside 0 to 23, giving them a lower bound of 0.
		return "0";
	}

	/**
	 * Magnesium is index 9 in getParameterValue. The value is stored as given, and null is
	 * allowed.
	 */
	public void setMagnesium(String magnesium) {
		this.magnesium = magnesium;
	}

	/**
	 * Index 16. It may return null, whereas getParameterValue(16) turns null into an empty string.
	 */
	public String getUserParameter5() {
		return userParameter5;
	}

	public void setSalinity(String salinity) {
		this.salinity = salinity;
	}

	/**
	 * Changes only dateMillis. The year-to-minute fields, and therefore getCalendar, are
	 * unaffected.
	 */
	public void setDateMillis(long millis) {
		dateMillis = millis;
	}

	public void setUserParameter3(String userParameter3) {
		this.userParameter3 = userParameter3;
	}

	/**
	 * Starts from Calendar.getInstance(), the current moment in the default time zone, and
	 * overwrites year through minute. Seconds and milliseconds therefore keep the current clock
	 * values, and each call builds a new object.
	 */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// month goes straight into Calendar.MONTH, which counts January as 0, so a stored 1 means
		// February.
		calendar.set(Calendar.MONTH, month);
		// Calendar is lenient by default, so out-of-range parts roll over when the time is
		// computed; for example, day 32 of January becomes 1 February.
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}

	public String getNote() {
		return note;
	}

	public String getTds() {
		return tds;
	}

	public long getRowId() {
		return rowId;
	}

	/**
	 * Index 1. No unit is stored with the reading, so getUnit(1) reports the current temperature
	 * preference, not the one in force when the value was entered.
	 */
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setUserParameter6(String userParameter6) {
		this.userParameter6 = userParameter6;
	}

	/**
	 * Index 12, whose symbol and unit come from userParameters.get(0). It may be null.
	 */
	public String getUserParameter1() {
		return userParameter1;
	}

	public void setUserParameter7(String userParameter7) {
		this.userParameter7 = userParameter7;
	}

	/**
	 * Index 21, whose symbol and unit come from userParameters.get(9).
	 */
	public String getUserParameter10() {
		return userParameter10;
	}

	public String getUserParameter11() {
		return userParameter11;
	}

	/**
	 * Index 23, the last index in the scheme, backed by userParameters.get(11).
	 */
	public String getUserParameter12() {
		return userParameter12;
	}

	public String getUserParameter2() {
		return userParameter2;
	}

	public void setUserParameter8(String userParameter8) {
		this.userParameter8 = userParameter8;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Index 7. Like temperature, no unit code is stored with it, so the alkalinity unit preference
	 * in force when the value is read applies.
	 */
	public void setAlkalinity(String alkalinity) {
		this.alkalinity = alkalinity;
	}

	public String getUserParameter3() {
		return userParameter3;
	}

	public String getUserParameter4() {
		return userParameter4;
	}

	public String getUserParameter6() {
		return userParameter6;
	}

	/**
	 * Copied into Calendar.MINUTE by getCalendar. There is no range check here; out-of-range
	 * minutes roll over into hours there.
	 */
	public void setMinute(int minute) {
		this.minute = minute;
	}

	public String getUserParameter7() {
		return userParameter7;
	}

	public String getUserParameter8() {
		return userParameter8;
	}

	public int getMinute() {
		return minute;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Returns value for a given parameter
	 *
	 * @param index - Parameter
	 * @return Value as string
	 */
	public String getParameterValue(int index) {
		// Maps the shared 0–23 index to a field. The index order (calcium 8, magnesium 9, TDS 10,
		// ORP 11) differs from the order the fields are declared in, so a new parameter needs
		// matching cases in every index-based helper.
		String value;
		switch (index) {
			case 0:
				value = ph;
				break;
			case 1:
				value = temperature;
				break;
			case 2:
				value = ammonia;
				break;
			case 3:
				value = nitrite;
				break;
			case 4:
				value = nitrate;
				break;
			case 5:
				value = phosphate;
				break;
			case 6:
				value = salinity;
				break;
			case 7:
				value = alkalinity;
				break;
			case 8:
				value = calcium;
				break;
			case 9:
				value = magnesium;
				break;
			case 10:
				value = tds;
				break;
			case 11:
				value = orp;
				break;
			case 12:
				value = userParameter1;
				break;
			case 13:
				value = userParameter2;
				break;
			case 14:
				value = userParameter3;
				break;
			case 15:
				value = userParameter4;
				break;
			case 16:
				value = userParameter5;
				break;
			case 17:
				value = userParameter6;
				break;
			case 18:
				value = userParameter7;
				break;
			case 19:
				value = userParameter8;
				break;
			case 20:
				value = userParameter9;
				break;
			case 21:
				value = userParameter10;
				break;
			case 22:
				value = userParameter11;
				break;
			case 23:
				value = userParameter12;
				break;
			// An index outside 0 to 23 is treated like an unset field.
			default:
				value = null;
				break;
		}
		// Null becomes an empty string, so callers cannot tell an unset reading from an empty one.
		// getValueColor shows either as gray.
		return value != null ? value : "";
	}

	public void setUserParameter9(String userParameter9) {
		this.userParameter9 = userParameter9;
	}

	/**
	 * Used as HOUR_OF_DAY in getCalendar, so 14 means 2 p.m.
	 */
	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setUserParameter10(String userParameter10) {
		this.userParameter10 = userParameter10;
	}

	public void setAmmonia(String ammonia) {
		this.ammonia = ammonia;
	}

	public void setUserParameter11(String userParameter11) {
		this.userParameter11 = userParameter11;
	}

	public void setUserParameter12(String userParameter12) {
		this.userParameter12 = userParameter12;
	}

	/**
	 * Day of the month, copied into Calendar.DAY_OF_MONTH by getCalendar.
	 */
	public int getDay() {
		return day;
	}

	/**
	 * Index 15. The argument is stored unchanged, whatever its name.
	 */
	public void setUserParameter4(String elimination_p) {
		this.userParameter4 = elimination_p;
	}

	public void setUserParameter5(String userParameter5) {
		this.userParameter5 = userParameter5;
	}

	public void setCalcium(String calcium) {
		this.calcium = calcium;
	}

	/**
	 * Kept separately from the fields getCalendar uses.
	 */
	public long getDateMillis() {
		return dateMillis;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setNitrite(String nitrite) {
		this.nitrite = nitrite;
	}

	/**
	 * Index 0, whose colour range defaults to 5 to 9 in every tank.
	 */
	public void setPh(String ph) {
		this.ph = ph;
	}

	public int getHour() {
		return hour;
	}

	public void setUserParameter2(String userParameter2) {
		this.userParameter2 = userParameter2;
	}

	/**
	 * Stored only here. No index-based helper reads it.
	 */
	public void setNote(String note) {
		this.note = note;
	}

	public String getUserParameter9() {
		return userParameter9;
	}

	public void setTds(String tds) {
		this.tds = tds;
	}

	public void setNitrate(String nitrate) {
		this.nitrate = nitrate;
	}

	/**
	 * Zero-based, as getCalendar expects, so 11 means December.
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	public void setPhosphate(String phosphate) {
		this.phosphate = phosphate;
	}

	/**
	 * Index 12, whose symbol and unit come from the first metadata entry.
	 */
	public void setUserParameter1(String userParameter1) {
		this.userParameter1 = userParameter1;
	}

	public void setOrp(String orp) {
		this.orp = orp;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getNitrate() {
		return nitrate;
	}

	public String getCalcium() {
		return calcium;
	}

	public String getAlkalinity() {
		return alkalinity;
	}

	public String getOrp() {
		return orp;
	}

	public String getPh() {
		return ph;
	}

	/**
	 * The only way to set rowId; it is not derived from any other field.
	 */
	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getMagnesium() {
		return magnesium;
	}

	public String getAmmonia() {
		return ammonia;
	}

	public String getNitrite() {
		return nitrite;
	}

	public int getMonth() {
		return month;
	}

	public String getPhosphate() {
		return phosphate;
	}

	/**
	 * Index 6. The value is returned exactly as stored, so text such as "1.025" keeps its digits.
	 */
	public String getSalinity() {
		return salinity;
	}
}
