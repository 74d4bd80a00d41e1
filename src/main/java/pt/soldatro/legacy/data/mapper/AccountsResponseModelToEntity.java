/*
 * Turns an AccountsResponseEntity into an AdvertEnvelope. The account goes through
 * AccountModelToEntity, the optional ad counts and statistics go through their own mappers, and
 * two token strings are copied directly. map throws, so only this direction works.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.domain.model.AdvertEnvelope;

public class AccountsResponseModelToEntity extends Mapper<AdvertEnvelope, AccountsResponseEntity> {
    private AccountModelToEntity accountMapper;
    private AdCountsModelToEntity adCountsMapper;
    private AdStatisticsModelToEntity adStatisticsMapper;

    public AccountsResponseModelToEntity(AccountModelToEntity accountMapper, AdCountsModelToEntity adCountsMapper, AdStatisticsModelToEntity adStatisticsMapper) {
        this.accountMapper = accountMapper;
        this.adCountsMapper = adCountsMapper;
        this.adStatisticsMapper = adStatisticsMapper;
    }

    @Override
    public AccountsResponseEntity map(AdvertEnvelope model){
        throw new UnsupportedOperationException();
    }

    @Override
    public AdvertEnvelope reverseMap(AccountsResponseEntity entity){
        AdvertEnvelope model = new AdvertEnvelope();

        // Not null-checked: AccountModelToEntity calls getters on the account at once, so a
        // response without an account throws NullPointerException.
        model.setAdvert(accountMapper.reverseMap(entity.getAccount()));

        // Counts and statistics may be absent; each is checked first, and an absent one leaves its
        // field null.
        model.setContact(entity.getAdCounts() == null? null : adCountsMapper.reverseMap(entity.getAdCounts()));
        model.setRanges(entity.getAdStatistic() == null? null : adStatisticsMapper.reverseMap(entity.getAdStatistic()));

        model.setReference(entity.getTokenType());
        model.setChannel(entity.getAccessToken());

        return model;
    }
}
