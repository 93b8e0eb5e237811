/*
 * Checks a PoolReading field by field and returns a Status that is either a success or a failure
 * carrying the message of the first check that fails. The pool selection and the reading date are
 * checked first, then each chemical value. For each value, safeFloat turns the reading's text into
 * a float, which an inclusive range predicate then tests; most values share the 0 to 500 bound.
 */
package com.belralio.pool.mgmt.chemical.util;

import com.belralio.Status;
import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;

public class Validation {
	/**
	 * Checks run in a fixed order and stop at the first failure, so a reading with both a bad
	 * alkalinity and a bad pH reports only alkalinity. Picking the POOL_NAME_ALL entry counts as
	 * no pool selected.
	 */
	public static Status validate(PoolReading reading) {
		if (reading.getKey().equals(Globals.POOL_NAME_ALL)) {
			return new Status(false, "Please select a pool ");
		} else if (reading.getReadingDate() == Globals.DATE_UNDEFINED) {
			return new Status(false, "Reading date is required");
		} else if (!isValidFreeChlorineValue(safeFloat(reading.getFreeChlorine()))) {
			return new Status(false,
					"Free Chlorine is not in the proper range (0.0 - 500.00)");
		} else if (!isValidCombinedChlorineValue(safeFloat(reading.getCombinedChlorine()))) {
			return new Status(false,
					"Combined Chlorine is not in the proper range (0.0 - 500.00)");
		} else if (!isValidTotalChlorineValue(safeFloat(reading.getTotalChlorine()))) {
			return new Status(false,
					"Total Chlorine is not in the proper range (0.0 - 500.00)");
		} else if (!isValidCyanuricAcidValue(safeFloat(reading.getCyanuricAcid()))) {
			return new Status(false,
					"Cyanuric Acid is not in the proper range (0.0 - 500.00)");
		} else if (!isValidAlkalinityValue(safeFloat(reading.getAlkalinity()))) {
			return new Status(false,
					"Alkalinity is not in the proper range (0.0 - 500.00)");
		} else if (!isValidBromineValue(safeFloat(reading.getBromine()))) {
			return new Status(false,
					"Bromine is not in the proper range (0.0 - 500.00)");
		} else if (!isValidCalciumHardnessValue(safeFloat(reading.getCalciumHardness()))) {
			return new Status(false,
					"Calcium Hardness() is not in the proper range (0.0 - 1000.00)");
		} else if (!isValidWaterTemperatureValue(safeFloat(reading.getWaterTemperature()))) {
			return new Status(false,
					"Water Temperature is not in the proper range (0.0 - 212.0)");
		} else if (!isValidPhValue(safeFloat(reading.getPh()))) {
			return new Status(false,
					"ph is not in the proper range (0.0 - 14.0)");
		} else if (!isValidAcidDemandValue(safeFloat(reading.getAcidDemand()))) {
			return new Status(false,
					"Acid Demand is not in the proper range (0.0 - 100.0)");
		} else if (!isValidBaseDemandValue(safeFloat(reading.getBaseDemand()))) {
			return new Status(false,
					"Base Demand is not in the proper range (0.0 - 100.0)");
		} else {
			return new Status(true);
		}
	}

	public static boolean isValidBromineValue(float value) {
		return isValidRangeTo500(value);
	}

	public static boolean isValidCalciumHardnessValue(float value) {
		return isValidRangeTo1000(value);
	}

	/**
	 * Bounds are inclusive. The text "NaN" parses to NaN, which fails here and in every other
	 * predicate because both comparisons are false.
	 */
	public static boolean isValidWaterTemperatureValue(float value) {
		return (value >= 0.0 && value <= 212.0);
	}

	public static boolean isValidPhValue(float value) {
		return (value >= 0.0 && value <= 14.0);
	}

	public static boolean isValidAcidDemandValue(float value) {
		return (value >= 0.0 && value <= 100.0);
	}

	public static boolean isValidBaseDemandValue(float value) {
		return (value >= 0.0 && value <= 100.0);
	}

	/**
	 * Null or blank text becomes 0, which passes every range, so empty fields are accepted. Text
	 * that does not parse becomes -1, which fails every range, so "7.x" for pH yields the pH
	 * message.
	 */
	private static float safeFloat(String value) {
		if (value == null || value.trim().equals("")) {
			return 0.0F;
		} else {
			float retval;
			try {
				retval = Float.valueOf(value).floatValue();
			} catch (NumberFormatException e) {
				retval = -1.0F;
			}
			return retval;
		}
	}
	
	public static boolean isValidFreeChlorineValue(float value) {
		return isValidRangeTo500(value);
	}

	public static boolean isValidCombinedChlorineValue(float value) {
		return isValidRangeTo500(value);
	}

	public static boolean isValidTotalChlorineValue(float value) {
		return isValidRangeTo500(value);
	}

	public static boolean isValidCyanuricAcidValue(float value) {
		return isValidRangeTo500(value);
	}

	public static boolean isValidAlkalinityValue(float value) {
		return isValidRangeTo500(value);
	}
	
	/**
	 * Shared by the chlorine, cyanuric acid, alkalinity and bromine checks: 500.0 passes and
	 * 500.01 fails.
	 */
	private static boolean isValidRangeTo500(float value) {
		return (value >= 0.0 && value <= 500.00);
	}

	private static boolean isValidRangeTo1000(float value) {
		return (value >= 0.0 && value <= 1000.00);
	}
}
