/*
 * Builds written-book stacks from a fixed table of diary entries. random picks an entry by index
 * from LIBRARY and passes it to create, which copies the title, resolves the author and turns each
 * page string into a serialized text component in the stack's tag. Entries authored as SELF take
 * the caller's signature, while the others keep their stored author.
 */
package com.syberia.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Written books that teach the game in the player's own voice.
 */
public final class Lorebook {

    /**
     * Private constructor: the class only holds static data and helpers and is never instantiated.
     */
    private Lorebook() {}

    /**
     * One diary entry. {@code author} is either the placeholder {@link #SELF},
     * which {@link #create} replaces with the given signature, or
     * {@link #UNSIGNED} for notes that are not the reader's to own.
     */
    public record Entry(String title, String author, String[] pages) {}

    /**
     * Doubles as the placeholder author and as the default signature, so random(random) and a
     * non-player signatureOf both end up writing the literal "You" as author.
     */
    public static final String SELF = "You";
    public static final String UNSIGNED = "unsigned";

    /**
     * Nine entries, with HIM and The Doors marked UNSIGNED; create only reads the page arrays and
     * never writes back into them.
     */
    public static final Entry[] LIBRARY = {
        new Entry("Home", SELF, new String[]{
                "I have been keeping this since the colour went.\n\nNot all at once. A week, maybe. The grass first. Then the sky, which I did not notice until I tried to describe it to someone and could not.",
                "There is a house here that is mine.\n\nThe bed is made. I make it every morning without deciding to.",
                "There is a grave in the garden.\n\nI have not dug it up. I know what is in it the way you know your own handwriting."
        }),
        new Entry("My Home", SELF, new String[]{
                "Day nine, I think.\n\nAsh comes down wherever the sky can reach. Under a roof it stops. I have started measuring the days by how much has drifted against the porch.",
                "The world seems dead to me.\n\nNobody else sees the dead world that I walk alone."
        }),
        new Entry("Memory", SELF, new String[]{
                "LETMEOUTLETMEOUTLETMEOUTLETMEOUT\n\nLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUTLETMEOUT.",
                "I am in pain\n\njust let me the hell out of here."
        }),
        new Entry("HIM", UNSIGNED, new String[]{
                "Rules, as far as I can work them out.\n\nOne. He is never where you are looking. Two. He is often where you are about to look.",
                "Three. He does not make a sound. Not one. If you hear something, it is not him, and you should be more worried, not less.",
                "Four. He takes the light. Check your torches. Count them if you have to. I have started counting them.",
                "Five. Looking at him ends it, and it is worse afterwards.\n\nHe gets closer each time. I have seen him three times. I am not going to see him a fourth."
        }),
        new Entry("My Monster", SELF, new String[]{
                "The tall one does not move while you can see it. Any part of it. The edge of your vision counts.\n\nSo do not blink. That is not advice.",
                "It closes the distance in the dark between one look and the next.\n\nIf it is eight blocks away and you turn around, it will not be eight blocks away."
        }),
        new Entry("Thing", SELF, new String[]{
                "It just stares.\n\nI have watched it lean at the same pane for a long time. When I looked directly at it, it disappeared.",
                "It only stays a few minutes. I have started waiting them out.\n\nI do not know if waiting them out is better than looking."
        }),
        new Entry("Nightmares", SELF, new String[]{
                "A bed is not a bed here.\n\nTwice now I have lain down and woken somewhere with rain that does not stop and a thing behind me that I did not see arrive.",
                "It happens once. Whatever it is, it spends itself on you once and then the beds are only beds again.\n\nUnless you have taken enough. Then it comes back for the rest."
        }),
        new Entry("The Doors", UNSIGNED, new String[]{
                "There is a room under everything with four halls off it. I found it by accident and it took me a month to find it again.\n\nStand still. Crouch. Look at your own feet. Be somewhere with no light at all. Do not move.",
                "It takes about eight seconds. There are three whispers on the way in. If you hear the third one, do not move, you are nearly through.",
                "Each hall is built out of somewhere else. Step on the stone at the end and you are there.\n\nThree of the halls have a key in a box. The fourth does not. Think about why."
        }),
        new Entry("My fault", SELF, new String[]{
                "I did it\n\nIt is done.\n\nThe grave location is written down somewhere."
        }),
    };

    /** A fresh copy of a random diary entry. */
    public static ItemStack random(RandomSource random) {
        return random(random, SELF);
    }

    /** A fresh copy of a random diary entry, signed for {@code signature}. */
    public static ItemStack random(RandomSource random, String signature) {
        // m_188503_ is bounded by LIBRARY.length and its result indexes the array directly, so an
        // added entry joins the draw with no other change.
        return create(LIBRARY[random.m_188503_(LIBRARY.length)], signature);
    }

    /** The finder's name if it is a player, otherwise {@link #SELF}. */
    public static String signatureOf(Entity finder) {
        // A null or non-player finder fails the instanceof test and yields SELF; a player's
        // m_7755_() component is flattened with getString().
        return finder instanceof Player player ? player.m_7755_().getString() : SELF;
    }

    /** Writes {@code entry} into a fresh signed book for {@code signature}. */
    public static ItemStack create(Entry entry, String signature) {
        ItemStack book = new ItemStack(Items.f_42615_);

        // Title, author, generation and pages all go into the one tag from book.m_41784_(), so
        // they travel with this stack.
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", entry.title());
        // UNSIGNED entries keep their own author.
        String author = SELF.equals(entry.author()) ? signature : entry.author();
        tag.m_128359_("author", author);
        // Every book gets the same generation value 2, regardless of entry or signature.
        tag.m_128405_("generation", 2);
        ListTag pages = new ListTag();
        for (String text : entry.pages()) {
            // Each page becomes a literal component, serialized by Component.Serializer.m_130703_
            // and stored as a StringTag in the entry's page order; an entry with no pages would
            // get an empty list.
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(text))));
        }
        tag.m_128365_("pages", pages);

        return book;
    }
}
