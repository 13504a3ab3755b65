/*
 * Maps unit designators to DurationUnit values: parseIsoUnit reads one ISO 8601 duration letter,
 * and fromShortName reads a short text name such as "ms". Neither method returns null. Each
 * returns a unit or throws IllegalArgumentException, so callers never need a null check.
 */
package unnamed;

abstract class DurationUnitParser extends DurationUnitParserBase {
    /**
     * The flag says whether the letter comes after the 'T' separator of an ISO duration, and it
     * changes what 'M' means. For example, parseIsoUnit('M', true) gives MINUTES, while
     * parseIsoUnit('M', false) throws, because months are not accepted. Before 'T', only 'D' is
     * accepted, so 'Y' and 'W' are rejected too. Matching is case-sensitive, so 'h' throws.
     */
    public static final DurationUnit parseIsoUnit(char unitChar, boolean isTimeComponent) {
        if (isTimeComponent) {
            if (unitChar == 'H') {
                return DurationUnit.HOURS;
            }
            if (unitChar == 'M') {
                return DurationUnit.MINUTES;
            }
            if (unitChar == 'S') {
                return DurationUnit.SECONDS;
            }
            throw new IllegalArgumentException("Invalid duration ISO time unit: " + unitChar);
        }
        if (unitChar == 'D') {
            return DurationUnit.DAYS;
        }
        throw new IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: " + unitChar);
    }

    public static final DurationUnit fromShortName(String shortName) {
        // Switch on the hash code first, then confirm with equals.
        switch (shortName.hashCode()) {
            // A one-character string hashes to its char code, so "d" gives 100. A two-character
            // string hashes to 31*first+second, so "ms" gives 31*109+115 = 3494, "ns" gives 3525
            // and "us" gives 3742. Matching is case-sensitive, and a null name throws
            // NullPointerException from hashCode.
            case 100:
                if (shortName.equals("d")) {
                    return DurationUnit.DAYS;
                }
                break;
            case 104:
                if (shortName.equals("h")) {
                    return DurationUnit.HOURS;
                }
                break;
            case 109:
                if (shortName.equals("m")) {
                    return DurationUnit.MINUTES;
                }
                break;
            case 115:
                if (shortName.equals("s")) {
                    return DurationUnit.SECONDS;
                }
                break;
            case 3494:
                if (shortName.equals("ms")) {
                    return DurationUnit.MILLISECONDS;
                }
                break;
            case 3525:
                if (shortName.equals("ns")) {
                    return DurationUnit.NANOSECONDS;
                }
                break;
            case 3742:
                if (shortName.equals("us")) {
                    return DurationUnit.MICROSECONDS;
                }
                break;
        }
        // Reached when no case matches, and also when a hash matches but equals fails, as with
        // another string that has one of these hashes.
        throw new IllegalArgumentException("Unknown duration unit short name: " + shortName);
    }
}
