<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%@ taglib uri="http://liferay.com/tld/ui" prefix="liferay-ui" %>

<portlet:defineObjects />

<portlet:resourceURL id="dashboardHistoryResource" var="claimHistoryURL" />
<portlet:resourceURL id="dashboardHistoryPosResource" var="posHistoryURL" />

<h3><liferay-ui:message key="riwayat-klaim" /></h3>
<table class="table" id="<portlet:namespace />claims">
	<thead>
		<tr>
			<th><liferay-ui:message key="nomor-klaim" /></th>
			<th><liferay-ui:message key="produk" /></th>
			<th><liferay-ui:message key="jumlah-klaim" /></th>
			<th><liferay-ui:message key="tanggal-pengajuan" /></th>
			<th><liferay-ui:message key="status" /></th>
			<th><liferay-ui:message key="progres" /></th>
			<th></th>
		</tr>
	</thead>
	<tbody></tbody>
</table>
<p hidden id="<portlet:namespace />claimsEmpty"><liferay-ui:message key="tidak-ada-data" /></p>

<h3><liferay-ui:message key="riwayat-layanan-polis" /></h3>
<table class="table" id="<portlet:namespace />pos">
	<thead>
		<tr>
			<th><liferay-ui:message key="jenis-transaksi" /></th>
			<th><liferay-ui:message key="nomor-referensi" /></th>
			<th><liferay-ui:message key="tanggal" /></th>
			<th><liferay-ui:message key="status" /></th>
			<th></th>
		</tr>
	</thead>
	<tbody></tbody>
</table>
<p hidden id="<portlet:namespace />posEmpty"><liferay-ui:message key="tidak-ada-data" /></p>

<script>
	(function() {
		function showRows(url, tableId, columns) {
			fetch(url, {credentials: 'same-origin'}).then(function(response) {
				return response.json();
			}).then(function(output) {
				if (!output.status) {
					document.getElementById(tableId + 'Empty').hidden = false;

					return;
				}

				var body = document.querySelector('#' + tableId + ' tbody');

				output.data.forEach(function(row) {
					var tr = body.insertRow();

					columns.forEach(function(column) {
						// progressDesc carries the remarks as a list in HTML.
						tr.insertCell()[column === 'progressDesc' ? 'innerHTML' : 'textContent'] = row[column] || '';
					});

					var cell = tr.insertCell();

					if (row.urlDetail) {
						var link = document.createElement('a');

						link.href = row.urlDetail;
						link.textContent = '<liferay-ui:message key="detail" />';
						cell.appendChild(link);
					}
				});
			});
		}

		showRows('${claimHistoryURL}', '<portlet:namespace />claims', ['claimNo', 'benefitProduct', 'claimAmount', 'submissionDate',
			'statusDesc', 'progressDesc']);
		showRows('${posHistoryURL}', '<portlet:namespace />pos', ['transactionType', 'referenceNo', 'inputDate', 'status']);
	})();
</script>
