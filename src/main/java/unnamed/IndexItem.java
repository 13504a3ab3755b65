package unnamed;

/**
 * One day's index for an activity (running, hiking, ...): its id (WeatherResources.getVectorIconRes
 * takes it), name, value 0-10 and category text.
 */
public class IndexItem {
    int id;
    String name;
    double value;
    String category;
    long date;

    public int getId() { return id; }
    public String getName() { return name; }
    public double getValue() { return value; }
    public String getCategory() { return category; }
    public long getDate() { return date; }
}
