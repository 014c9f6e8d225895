/*
 * Turns a list of EmiRow objects into list rows that show months, principal, interest and balance
 * as rounded, grouped numbers. getView inflates the row layout only when no recycled view is
 * passed in. It caches the row's four TextViews in a ViewHolder stored as the view's tag and reads
 * that holder back for recycled views. Each string field is parsed as a double, rounded to two
 * decimals, grouped, and then passed through formatAmount, whose grouping depends on formatMode.
 * Rows at odd indices get the listBackground colour, so the rows alternate.
 */
package app.emi.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rate.EmiRow;

import com.Studio.Mytechnology.emicalculators.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import util.text.StringUtils;

public class EmiDetailsAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this with the caller's own list, so getCount and getView read
     * whatever that list holds when they run.
     */
    public ArrayList<EmiRow> items = new ArrayList<>();
    public int formatMode = 1;// 0: groups of three digits, 1: "#,##,###" grouping

    public EmiDetailsAdapter(Context context, ArrayList<EmiRow> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This fresh holder is filled only for a newly inflated row; for a recycled row it is
        // replaced by the one stored in the tag.
        ViewHolder holder = new ViewHolder();
        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.listview_emi_full_details_items, null, true);
            holder.monthsText = (TextView) rowView.findViewById(R.id.list_view_emi_full_details_tv_number_months);
            holder.principalText = (TextView) rowView.findViewById(R.id.list_view_emi_full_details_tv_principal_values);
            holder.interestText = (TextView) rowView.findViewById(R.id.list_view_emi_full_details_tv_interest_values);
            holder.balanceText = (TextView) rowView.findViewById(R.id.list_view_emi_full_details_tv_balance_value);
            final LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.list_view_emi_full_details_linear_layout);

            // Storing the holder as the tag lets later calls that pass this view as convertView
            // skip the findViewById lookups.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
            // A recycled view may still carry listBackground from an odd index, so it is reset to
            // white before the check below shades it again if needed.
            rowView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Locale.ENGLISH fixes '.' as the decimal separator, so Double.parseDouble can read the
        // rounded text back; a locale that uses ',' would make that parse throw.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // Rounds to two decimals, applies English grouping, then formatAmount strips the commas and
        // regroups. For example, 1234567.891 becomes "1234567.89", then "1,234,567.89", and
        // finally "1,234,567.89".
        holder.monthsText.setText(formatAmount(NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(df.format(Double.parseDouble(items.get(position).months))))));
        // Uses the same pipeline as the months value; a field that is null or not numeric makes
        // Double.parseDouble throw for the whole row.
        holder.principalText.setText(formatAmount(NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(df.format(Double.parseDouble(items.get(position).principal))))));
        holder.interestText.setText(formatAmount(NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(df.format(Double.parseDouble(items.get(position).interest))))));
        holder.balanceText.setText(formatAmount(NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(df.format(Double.parseDouble(items.get(position).balance))))));

        // position + 1 is even for indices 1, 3, 5 and so on, so the second, fourth and every
        // other row after them are shaded.
        if ((position + 1) % 2 == 0) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.listBackground));
        }

        return rowView;
    }

    public class ViewHolder {
        public TextView monthsText;
        public TextView principalText;
        public TextView interestText;
        public TextView balanceText;
    }

    /**
     * Strips commas and peels off a leading sign, then splits off any fraction after a single '.'.
     * It regroups the integer digits according to formatMode and joins sign, digits and fraction;
     * the fraction is kept exactly as written. An empty value makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public final String formatAmount(final String value) {
        final String temp;
        String number = value.replaceAll(",", "");
        String sign = "";
        String fraction = "";
        if (number.charAt(0) == '+' || number.charAt(0) == '-') {
            sign += number.charAt(0);
            // Removes every '+' and '-', not only the leading one, so the digits passed on carry
            // no sign.
            number = number.replaceAll("[-\\+]", "");
        }
        // With no '.' or with more than one, parts has a length other than 2, and the whole string
        // is taken as the integer part.
        final String[] parts = number.split("\\.");
        if (parts.length == 2) {
            fraction = "." + parts[1];
            temp = parts[0];
        } else {
            temp = number;
        }
        // sign doubles as the output buffer, so digits and commas are appended after any sign.
        // Example: "1234567" has l = 7; at i = 1 the remaining count is 6 and at i = 4 it is 3, so
        // commas go before '2' and '5', giving "1,234,567".
        if (formatMode == 0) {
            final int l = temp.length();
            for (int i = 0; i < l; i++) {
                final int ti = l - i;
                if (ti % 3 == 0 && i != 0) {
                    sign += ",";
                }
                sign += temp.charAt(i);
            }
        } else if (formatMode == 1) {
            // Here the integer part is parsed as a double and formatted with this pattern, so
            // DecimalFormat decides the grouping instead of the loop above.
            DecimalFormat f = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            sign += f.format(Double.parseDouble(temp));
        }
        return StringUtils.concat(sign, fraction);
    }
}
