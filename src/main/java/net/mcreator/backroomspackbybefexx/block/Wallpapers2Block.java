/*
 * Defines a full-cube block that players cannot break, that blocks all light, and that is replaced
 * when any item other than its own is placed into it.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Wallpapers2Block extends Block {

    public Wallpapers2Block() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56736_)
                .m_60913_(-1f, 3600000f));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter reader, BlockPos pos) {
        return 15;
    }

    /**
     * Returns false only while the player holds this block's own item. Placing this same block
     * onto it does not replace it, while placing stone does.
     */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return context.m_43722_().m_41720_() != this.m_5456_();
    }
}
