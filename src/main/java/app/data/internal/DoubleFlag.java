/*
 * Flag with a fixed key and a Double default; parseValue turns a String into a Double, and when it
 * does not parse it logs an error and returns null.
 */
package app.data.internal;

import android.util.Log;

public final class DoubleFlag extends Flag {
    public DoubleFlag(FlagFactory flagfactory, Double double1)
    {
        super(flagfactory, "measurement.test.double_flag", double1);
    }

    @Override
    public final Object parseValue(Object obj)
    {
        Double value;
        try
        {
            value = Double.valueOf(Double.parseDouble((String)obj));
        }
        catch (NumberFormatException numberformatexception)
        {
            String s = getName();
            int i = String.valueOf(s).length();
            String s1 = (String)obj;
            int j = s1.length();
            // Capacity 27 covers the two literals, 25 characters of "Invalid double value for "
            // and 2 of ": ", plus the lengths of both strings.
            Log.e("PhenotypeFlag", (new StringBuilder(i + 27 + j)).append("Invalid double value for ").append(s).append(": ").append(s1).toString());
            value = null;
        }
        return value;
    }
}
