// Stand-in for Forge 47: the host's capabilities of one object (Forge's class of that name is not named by the mod).
package net.minecraftforge.common.capabilities;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

/** Host side: the providers attached to one object by AttachCapabilitiesEvent, asked in turn and saved under their keys. */
public class CapabilityDispatcher implements ICapabilityProvider {
	private final Map<ResourceLocation, ICapabilityProvider> providers;

	public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> providers) {
		this.providers = providers;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		for (ICapabilityProvider provider : providers.values()) {
			LazyOptional<T> found = provider.getCapability(cap, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	/** The serializable providers' data by key, or null when none is serializable. */
	public CompoundTag serialize() {
		CompoundTag tag = null;
		for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet()) {
			if (e.getValue() instanceof INBTSerializable<?> s) {
				if (tag == null)
					tag = new CompoundTag();
				tag.m_128365_(e.getKey().toString(), s.serializeNBT());
			}
		}
		return tag;
	}

	@SuppressWarnings("unchecked")
	public void deserialize(CompoundTag tag) {
		for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet())
			if (e.getValue() instanceof INBTSerializable<?> s && tag.m_128441_(e.getKey().toString()))
				((INBTSerializable<Tag>) s).deserializeNBT(tag.m_128469_(e.getKey().toString()));
	}
}
