// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Apart from the light block and fire, every block takes default properties, and air, cobweb,
 * fences, carpets and pressure plates are plain Blocks, not their Minecraft classes.
 */
public class Blocks {
	/**
	 * No light emission is set, so getLightEmission gives 0 here, unlike Minecraft, where the
	 * light block emits its level value.
	 */
	public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_()));
	public static final Block f_152496_ = register("tuff", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152497_ = register("calcite", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152544_ = register("moss_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_220843_ = register("packed_mud", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_220844_ = register("mud_bricks", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_220864_ = register("mangrove_planks", new Block(BlockBehaviour.Properties.m_284310_()));
	/**
	 * Water is a plain Block, not Minecraft's LiquidBlock; BlockBehaviour picks it out by identity
	 * for its fluid state and shapes.
	 */
	public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50033_ = register("cobweb", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50078_ = register("bookshelf", new Block(BlockBehaviour.Properties.m_284310_()));
	/**
	 * Fire emits no light here; in Minecraft it gives level 15.
	 */
	public static final Block f_50083_ = register("fire", new FireBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50086_ = register("oak_stairs", new StairBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50124_ = register("stone_button", new ButtonBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50132_ = register("oak_fence", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50158_ = register("oak_wall_sign", new WallSignBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50159_ = register("spruce_wall_sign", new WallSignBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50164_ = register("lever", new LeverBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50167_ = register("oak_pressure_plate", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50168_ = register("spruce_pressure_plate", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50169_ = register("birch_pressure_plate", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50172_ = register("dark_oak_pressure_plate", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50183_ = register("iron_bars", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50184_ = register("chain", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50256_ = register("cauldron", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50266_ = register("tripwire_hook", new TripWireHookBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50269_ = register("spruce_stairs", new StairBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50270_ = register("birch_stairs", new StairBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50291_ = register("yellow_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50299_ = register("brown_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50301_ = register("red_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50310_ = register("skeleton_skull", new SkullBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50312_ = register("wither_skeleton_skull", new SkullBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50336_ = register("white_carpet", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50343_ = register("gray_carpet", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50344_ = register("light_gray_carpet", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50348_ = register("brown_carpet", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50352_ = register("terracotta", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50373_ = register("dark_oak_stairs", new StairBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50376_ = register("iron_trapdoor", new TrapDoorBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50386_ = register("sea_lantern", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50470_ = register("smooth_stone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50471_ = register("smooth_sandstone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50479_ = register("spruce_fence", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50480_ = register("birch_fence", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50483_ = register("dark_oak_fence", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50504_ = register("red_concrete", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50618_ = register("barrel", new BarrelBlock(BlockBehaviour.Properties.m_284310_()));
	/**
	 * Bedrock keeps a zero destroy time here, where Minecraft makes it unbreakable.
	 */
	public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_()));

	@SuppressWarnings("unchecked")
	private static <T> T register(String name, T value) {
		return ((ForgeRegistry<T>) (Object) ForgeRegistries.BLOCKS).register(new ResourceLocation(name), value);
	}
}
