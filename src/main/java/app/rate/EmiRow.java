/*
 * Holds one row's four values as strings, which EmiDetailsAdapter parses as doubles.
 */
package app.rate;

public class EmiRow {
    public String months;
    public String principal;
    public String interest;
    public String balance;
}
