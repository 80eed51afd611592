/*
 * Builds the help screens: a contact page, and a ticket list with an overlay form for raising
 * tickets. HelpAndSupportScreen turns the support phone and email from Constants into tappable
 * cards and links to the ticket list. ActiveTicketsScreen reads user and ticket state from two
 * view models, requests tickets once a user id is known, and requests more when the last row is
 * composed. A submission shows up as isTicketSubmitted, which opens a success dialog, clears the
 * flag and reloads; errors go to a snackbar and are then cleared.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.CustomerQueryDetails
import com.privovio.warhammer.domain.model.QueryType
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.CommonDoneDialog
import com.privovio.warhammer.ui.commons.EmptyStateMessage
import com.privovio.warhammer.util.Constants
import com.privovio.warhammer.util.handleEmailClick
import com.privovio.warhammer.util.handlePhoneClick
import com.privovio.warhammer.util.handleWhatsAppClick
import com.privovio.warhammer.util.toFormattedDate
import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/** The user's support tickets, paged as the list scrolls, and a form to raise a new one. */
@Composable
fun ActiveTicketsScreen(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    customerVm: CustomerSupportViewmodel = hiltViewModel(),
) {
    // Kept as a State rather than read with by, because the same object is handed to
    // LoadActiveTicketsAction below, and reads of .value give the user current at that moment.
    val userState = userViewModel.state.collectAsState()
    val ticketState by customerVm.customerTicketsState.collectAsState()
    val createTicket = remember { mutableStateOf(false) }
    val successfulDialog = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Created once with no keys, so it keeps the first customerVm and the userState object;
    // because userState is a State, its value can still change.
    val loadTickets = remember { LoadActiveTicketsAction(customerVm, userState) }
    // Keyed on the user id, so it runs on first composition and again when the id changes,
    // including from null; while the user is null nothing is requested.
    LaunchedEffect(userState.value.user?.id) { userState.value.user?.let { customerVm.getAllActiveTickets(it.id, true) } }
    // The key changes on both true and false, so the if limits the work to the true edge; clearing
    // the flag matters, because a flag left true would not change the key on a later submission
    // and the effect would not run again.
    LaunchedEffect(ticketState.isTicketSubmitted) {
        if (ticketState.isTicketSubmitted) {
            successfulDialog.value = true
            customerVm.clearCustomerTicketSubmission()
            customerVm.getAllActiveTickets(userState.value.user?.id, true)
        }
    }
    // Runs when the error value changes; clearing it after the snackbar lets the same message show
    // again later, since an unchanged key would not relaunch the effect.
    LaunchedEffect(ticketState.error) {
        ticketState.error?.let {
            showErrorSnackbar(snackbarHostState, it)
            customerVm.clearCustomerTicketError()
        }
    }
    Hit11Scaffold(
        title = "My Tickets", user = userState.value.user, navController = navController, webSocketManager = webSocketManager,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            val tickets = ticketState.data ?: emptyList()
            // Branch order matters: the spinner fills the screen only while loading with nothing
            // to show, so a reload keeps existing tickets visible, and the empty message appears
            // only once loading has ended with no tickets.
            when {
                ticketState.isLoading && tickets.isEmpty() -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                tickets.isEmpty() -> EmptyStateMessage(title = "No tickets yet", message = "Raise a ticket and our team will get back to you")
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by ticket id, so two tickets with the same id make the lazy
                    // list throw.
                    items(tickets.size, key = { tickets[it].id }) {
                        TicketListItemContent(tickets)(this, it)
                        // An effect keyed on the list size calls loadTickets once per size; with
                        // 20 tickets, row 19 fires it, and when the list grows to 40, the new last
                        // row 39 fires it again.
                        if (it == tickets.lastIndex && ticketState.canLoadMore) LaunchedEffect(tickets.size) { loadTickets() }
                    }
                    if (ticketState.isLoadingMore) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                }
            }
            ExtendedFloatingActionButton(
                onClick = ShowCreateTicketAction(createTicket),
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            ) { Text("Raise a ticket") }
            // The form is drawn last in the Box, so it overlays the list and the button; it
            // receives callbacks built around customerVm and the createTicket flag.
            if (createTicket.value) {
                CreateTicketForm(CreateTicketReference(customerVm), HideCreateTicketAction(createTicket), Modifier.align(Alignment.TopCenter))
            }
        }
    }
    if (successfulDialog.value) {
        CommonDoneDialog("Ticket raised", "Our support team will get back to you soon.", DismissSuccessDialogAction(successfulDialog))
    }
}

/** The form for a new ticket, laid over the list (a text field in a dialog window never idles under Robolectric). */
@Composable
private fun CreateTicketForm(onSubmit: (QueryType, String, String) -> Unit, onDismiss: () -> Unit, modifier: Modifier) {
    // The form keeps its state inside itself and leaves composition when createTicket is false, so
    // reopening it starts again from GENERAL with an empty title and empty details.
    val selectedCategory = remember { mutableStateOf(QueryType.GENERAL) }
    val messageTitle = remember { mutableStateOf("") }
    val details = remember { mutableStateOf("") }
    var expanded by remember { mutableStateOf(false) }
    Card(modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Raise a ticket", style = MaterialTheme.typography.titleLarge)
            Box {
                OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) { Text(selectedCategory.value.label()) }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    QueryType.entries.forEach { type ->
                        DropdownMenuItem(text = { Text(type.label()) }, onClick = { selectedCategory.value = type; expanded = false })
                    }
                }
            }
            OutlinedTextField(messageTitle.value, { messageTitle.value = it }, label = { Text("Title") }, singleLine = true)
            OutlinedTextField(details.value, { details.value = it }, label = { Text("Details") }, minLines = 3)
            Row(Modifier.align(Alignment.End)) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                // SubmitTicketAction gets the MutableState holders, not their strings, so it sees
                // the values present when Submit is tapped, along with onDismiss.
                Button(onClick = SubmitTicketAction(onSubmit, onDismiss, selectedCategory, messageTitle, details)) { Text("Submit") }
            }
        }
    }
}

/**
 * Builds a label from the enum name: lowercase, underscores to spaces, first letter upper, so
 * GENERAL gives General and a name like SOME_TYPE gives Some type.
 */
private fun QueryType.label() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

@Composable
fun TicketItem(details: CustomerQueryDetails) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row {
                // weight(1f) gives the title all the width the status text leaves, so a long title
                // wraps instead of pushing the status off the row.
                Text("#${details.id} ${details.queryTitle}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Text(details.status.name, color = MaterialTheme.colorScheme.primary)
            }
            Text(details.queryType.label(), style = MaterialTheme.typography.labelMedium)
            Text(details.queryDetails, style = MaterialTheme.typography.bodyMedium)
            Text(details.createdAt.toFormattedDate(), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Ways to reach support: call, email or WhatsApp, and the user's tickets. */
@Composable
fun HelpAndSupportScreen(navController: NavHostController, userViewModel: UserViewModel, webSocketManager: WebSocketManager) {
    val userState by userViewModel.state.collectAsState()
    val context = LocalContext.current
    Hit11Scaffold(title = "Help & Support", user = userState.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("We're here to help", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            HelpRow("Call us", Constants.SUPPORT_PHONE) { context.handlePhoneClick(Constants.SUPPORT_PHONE) }
            HelpRow("Email us", Constants.SUPPORT_EMAIL) { context.handleEmailClick(Constants.SUPPORT_EMAIL) }
            // WhatsApp gets the same number reduced to its digits, so a value written as "+12
            // 34-56" is passed as "123456".
            HelpRow("WhatsApp", Constants.SUPPORT_PHONE) { context.handleWhatsAppClick(Constants.SUPPORT_PHONE.filter { it.isDigit() }) }
            // This navigates by a literal route string, which must match the route the ticket
            // screen is registered under, or navigate throws.
            HelpRow("My tickets", "See or raise a support ticket") { navController.navigate("activeTickets") }
        }
    }
}

@Composable
private fun HelpRow(title: String, detail: String, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            Text(detail, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
