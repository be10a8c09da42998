// Part of the test-only replacements for outside services (see StubServers): the small made-up
// data set that the replacement video catalogue, suggestion service and BBC feeds answer from.
// It is built the same way on every run; upload dates count back from the moment it is built.
package net.valribex.stubs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class CatalogData {

    record Channel(String id, String title, String description, Instant published) {
    }

    record Comment(String id, String author, String text, Instant published) {
    }

    record Video(String id, String title, String description, String category, Channel channel,
            Instant published, int seconds, long views, Set<String> titleWords, Set<String> words,
            List<Comment> comments) {
    }

    record Programme(String pid, String series, String episode, String channel, Set<String> tags,
            String synopsis, int popularity, Instant updated) {
    }

    /** "#channel title|description" starts a channel; its videos follow as "category id|title". */
    private static final String VIDEOS = """
            #Rail and Road Rambles|Trains, trams, old cars and the journeys between them.
            2|Restoring a 1962 roadster: part one
            2|Restoring a 1962 roadster: part two
            19|The slowest train in the mountains
            19|Night ferry to the northern islands
            2|Electric bus test drive through the city
            19|Canal boat week: locks, ducks and tea
            2|Vintage tram depot open day
            19|Walking the old coast railway line
            2|How to change a bicycle tyre in five minutes
            19|Market towns by bus: a travel guide
            #Kitchen Corner|Home cooking made simple, one recipe at a time.
            26|How to bake sourdough bread at home
            26|Easy tomato soup in twenty minutes
            26|Pancakes three ways: a weekend guide
            26|How to sharpen a kitchen knife
            26|One pot lentil curry for beginners
            26|Lemon cake with a crunchy top
            22|A day in our tiny kitchen
            26|Fresh pasta without a machine
            26|Five easy lunch boxes for the week
            26|How to fold dumplings: a beginner guide
            #Star Lab|Science and technology explained with things you have at home.
            28|How do rockets reach orbit?
            28|Building a tiny weather station
            27|Why is the sky blue? A short lesson
            28|Solar panels on a garden shed
            27|The maths of music: a short lesson
            28|Testing five cheap microscopes
            27|Volcanoes explained in ten minutes
            28|A robot arm from cardboard
            27|Reading the night sky: a beginner guide
            28|How batteries store energy
            #Pixel Arcade|Games played, reviewed and broken for fun.
            20|Speedrun: the castle level in four minutes
            20|Ten hidden secrets in the forest map
            23|Funniest game glitches of the month
            20|Building a city in one weekend
            20|Puzzle game review: the lighthouse
            23|Pixel Arcade bloopers
            20|Retro console repair guide
            20|Racing game tips for beginners
            20|The history of the arcade cabinet
            23|We tried every hat in the game
            #Tuneful Tales|Music, short films and the people who make them.
            10|Piano cover: the rain song
            10|Learning the guitar in thirty days
            10|Street band live at the harbour
            1|Paper cut animation: the little fox
            10|How to tune a violin
            24|Talent night highlights
            1|Short film: the lighthouse keeper
            10|Drum practice for beginners
            24|Behind the scenes at the music festival
            10|Acoustic session: songs for a rainy day
            #Paws and Claws|Pets, wild visitors and animal news.
            15|Our cat meets the new puppy
            15|How to train a dog to sit
            15|Hedgehog visits the garden at night
            17|Dog agility championship final
            15|Parrot learns to say hello
            25|Local news: the town's new animal shelter
            15|Ten minutes of sleepy kittens
            17|Sheepdog trials in the rain
            15|Feeding ducks the right way: a guide
            15|Tortoise race across the garden
            """;

    private static final String[] AUTHORS = {"Ann Baker", "tom_rides", "Priya S", "maker_jo", "Grandad Bill",
        "Lena K", "quietowl", "Sam Fisher", "bluebike", "Marta G", "DeeJay", "Oscar P"};
    private static final String[] OPENERS = {"Great video!", "Thanks for sharing this.", "Loved every minute.",
        "Watched this twice already.", "I tried this today.", "Not what I expected, in a good way."};
    private static final String[] CLOSERS = {"More of these please.", "My kids loved it too.", "Subscribed!",
        "Can you do a longer one next time?", "The music fits perfectly.", "Greetings from the rainy north.", "Ha!"};

    /** "series|episode|channel|tags|synopsis"; tag "highlights" marks the TV highlights feed. */
    private static final String PROGRAMMES = """
            Harbour Lights|Episode 3|bbc_one|drama,series_catch_up,highlights|A storm traps the lifeboat crew on the wrong side of the bay.
            Harbour Lights|Episode 4|bbc_one|drama,series_catch_up|Old secrets surface when a stranger arrives in town.
            The Allotment Year|Spring|bbc_two|factual,lifestyle_and_leisure,science_and_nature|Planting begins as the frost finally lifts.
            Laugh Lines|Series 2: Episode 1|bbc_two|comedy,entertainment,highlights|Stand-up from the best new comedians.
            Office Hours|The Away Day|bbc_two|comedy|The team's trip to the seaside goes badly wrong.
            Bedtime Stories|The Sleepy Owl|cbeebies|childrens|A gentle story about an owl who cannot stay awake.
            Garden Friends|The Big Puddle|cbeebies|childrens,highlights|The friends find a puddle big enough for everyone.
            News at Six|Tuesday|bbc_news24|news_and_current_affairs|The latest national and international news.
            Match of the Week|Highlights|bbc_one|sport,highlights|Goals and talking points from the weekend.
            Secrets of the Stars|The Moon|bbc_four|factual,science_and_nature|How the Moon shaped life on Earth.
            Castles of Britain|Stirling|bbc_two|factual,history,highlights|The story of a castle at the heart of Scotland.
            Fit in Five|Sleep Well|bbc_three|factual,health_and_wellbeing|Simple habits for better sleep.
            Songs of Praise|Harvest|bbc_one|religion_and_ethics|Harvest hymns from a village church.
            Wheels|Electric Dreams|bbc_two|factual,cars_and_motors|Can an electric car cross the country on one charge?
            """;

    /** Every category and channel name that the BBC feed paths may use, with programmes or not. */
    static final Set<String> FEED_NAMES = Set.of(("childrens comedy drama entertainment factual films"
            + " lifestyle_and_leisure news_and_current_affairs religion_and_ethics series_catch_up sport"
            + " arts_and_culture_and_media cars_and_motors consumer crime_and_justice disability"
            + " families_and_relationships history life_stories money politics science_and_nature other_factual"
            + " health_and_wellbeing bbc_one bbc_two bbc_three bbc_four cbbc cbeebies bbc_news24").split(" "));

    final Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    final List<Channel> channels = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final List<Programme> programmes = new ArrayList<>();

    CatalogData() {
        Channel channel = null;
        for (String line : VIDEOS.split("\n")) {
            String[] f = line.split("\\|");
            if (line.startsWith("#")) {
                String title = f[0].substring(1);
                channel = new Channel("UC" + hash(title, 16), title, f[1],
                        now.minus(Duration.ofDays(4000 + 97 * channels.size())));
                channels.add(channel);
                continue;
            }
            int n = videos.size();
            String title = f[1];
            String description = title + ". " + channel.description() + " Episode " + (n % 10 + 1) + " of the "
                    + channel.title() + " series. New videos every week.";
            // Ages spread from hours to years, so each date window holds some of the videos.
            Instant published = now.minus(Duration.ofMinutes((long) (180 * Math.pow(1.19, n * 37 % 60))));
            int seconds = n == 48 ? 3723 : 45 + (n * 577) % 1500;
            long views = ((n * 7919L) % 997 + 3) * ((n * 31) % 7 == 0 ? 10007 : 131);
            String id = hash(title, 8);
            videos.add(new Video(id, title, description, f[0], channel, published, seconds, views,
                    words(title), words(description), comments(n, id, published)));
        }
        for (String line : PROGRAMMES.split("\n")) {
            String[] f = line.split("\\|");
            int n = programmes.size();
            programmes.add(new Programme(String.format("b0%06x", (f[0] + f[1]).hashCode() & 0xffffff), f[0], f[1], f[2], Set.of(f[3].split(",")), f[4], (n * 53) % 17,
                    now.minus(Duration.ofHours(5 + n * 11))));
        }
    }

    private List<Comment> comments(int n, String videoId, Instant published) {
        int count = n == 0 ? 45 : n % 3 == 2 ? 0 : 1 + (n * 5) % 8;
        long span = Duration.between(published, now).toMinutes();
        List<Comment> list = new ArrayList<>();
        // Newest first, as comment threads are listed by default.
        for (int j = count - 1; j >= 0; j--)
            list.add(new Comment("Ugz" + hash(videoId + j, 12), AUTHORS[(n + j * 5) % AUTHORS.length],
                    OPENERS[(n * 3 + j) % OPENERS.length] + " " + CLOSERS[(n + j * 7) % CLOSERS.length],
                    published.plus(Duration.ofMinutes(span * (j + 1) / (count + 1)))));
        return list;
    }

    /** The lower case words of a text, in order. */
    static Set<String> words(String text) {
        Set<String> set = new LinkedHashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")));
        set.remove("");
        return set;
    }

    /** A stable id of the given byte length, as URL-safe base64 text. */
    static String hash(String text, int bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(md5, bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Video video(String id) {
        for (Video v : videos)
            if (v.id().equals(id))
                return v;
        return null;
    }

    Channel channel(String id) {
        for (Channel c : channels)
            if (c.id().equals(id))
                return c;
        return null;
    }
}
